/*
 * Drives LoginActivity and the screens it starts under Robolectric against the TestSupport server:
 * password login, registration then code login, the LoginByCodeActivity result, WeChat and QQ
 * sign-in, and the double back press that exits. The static helpers are shared with other test
 * classes. newUser and logIn talk to the server's Java backend directly, with no screen involved.
 * type, click and refuses drive views instead. Because click resets the toast shadow first,
 * refuses sees only a toast raised by its own click. Tests that need a logged-out start call
 * loginOut before opening the screen.
 */
package com.zalviren.speedandroid.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.helper.UserBean;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.main.MainActivity;
import com.zalviren.speedandroid.module.mine.SettingActivity;
import com.zalviren.speedandroid.sharesdk.ShareSdkLoginApi;
import com.zalviren.speedandroid.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * nextInt(100000000) gives 0 to 99999999 and %08d pads it to eight digits, so 42 becomes
     * 13600000042, an 11-digit number. Numbers are random, so a repeat is unlikely but possible.
     */
    public static String freshPhone() {
        return "136" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A new account made at the server through its Java API. */
    public static String newUser(String pwd) throws Exception {
        String phone = freshPhone();
        Map<String, String> p = new HashMap<>();
        p.put("mobile", phone);
        Backend b = TestSupport.server().backend();
        // The same map p carries mobile to both calls; code and password are added after the first
        // call so the registration uses the code the backend last issued for that phone.
        b.call("www.mall.example", "/index.php/Home/App/sendValidateCode", p, null);
        p.put("code", b.lastCode(phone));
        p.put("password", pwd);
        b.call("www.mall.example", "/index.php/Home/App/regUser", p, null);
        return phone;
    }

    /** Logs the app in as this account with the server's login answer. */
    public static void logIn(String phone, String pwd) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("username", phone);
        p.put("password", pwd);
        // The data object of the answer is turned back into JSON text and parsed into a UserBean,
        // which UserHelper.login stores.
        JsonObject answer = TestSupport.server().backend().call("api.example", "/index.php/Home/App/login", p, null);
        UserHelper.login(GsonUtils.jsonToBean(answer.get("data").toString(), UserBean.class));
    }

    /** Logs the app in with a token that the server answers as expired. */
    public static void logInExpired() {
        // The bean has only a token and an empty user object, so no user fields are set.
        UserHelper.login(GsonUtils.jsonToBean("{\"token\":\"expired\",\"user\":{}}", UserBean.class));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) throws Exception {
        // Resetting before the click makes getTextOfLatestToast afterwards reflect only this
        // click, or return null if the click raised no toast.
        ShadowToast.reset();
        TestSupport.click(a.findViewById(id));
    }

    /** Clicks; the toast shows and no progress dialog, i.e. no request is made. */
    public static void refuses(Activity a, int id, String toast) throws Exception {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Dialog d = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is not showing.
        assertTrue(d == null || !d.isShowing());
    }

    /** Registers a phone through RegisterActivity, which hands the phone back to LoginActivity. */
    static String register(LoginActivity login, String pwd) throws Exception {
        String phone = freshPhone();
        click(login, R.id.register_tv);
        // The intent of the activity started for a result is kept so that the same intent can be
        // passed to receiveResult later.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The refusals step through the fields in order: no phone, then no code, then no password,
        // then a 5-character password. Each step fills just enough to reach the next check.
        refuses(reg, R.id.get_code_tv, "请输入手机号码");
        refuses(reg, R.id.register_btn, "请输入手机号码");
        type(reg, R.id.phone_et, phone);
        refuses(reg, R.id.register_btn, "请输入验证码");
        click(reg, R.id.get_code_tv);
        // The code request is not complete when click returns, so the test waits until the server
        // holds a code for this phone.
        TestSupport.waitFor(() -> TestSupport.server().lastCode(phone) != null);
        type(reg, R.id.code_et, TestSupport.server().lastCode(phone));
        refuses(reg, R.id.register_btn, "请输入密码");
        type(reg, R.id.pwd_et, "12345");
        refuses(reg, R.id.register_btn, "请输入6-16位长度的密码");
        type(reg, R.id.pwd_et, pwd);
        click(reg, R.id.register_btn);
        TestSupport.waitFor(reg::isFinishing);
        ShadowActivity s = shadowOf(reg);
        // Robolectric does not pass results between activities, so RegisterActivity's result code
        // and data are handed to LoginActivity here; that is how the phone reaches its account
        // field.
        shadowOf(login).receiveResult(intent, s.getResultCode(), s.getResultIntent());
        return phone;
    }

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void assertOpensMain(Activity a) {
        // getNextStartedActivity consumes the intent it returns, so this sees only activities
        // started since the last such call on this activity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A wrong password shows the hint dialog and does not log in; the right one then logs in. */
    static void wrongThenRightPassword(LoginActivity a, String wrong, String right) throws Exception {
        type(a, R.id.password_et, wrong);
        click(a, R.id.login_btn);
        // The test waits for an alert to appear before reading its message. isLogin is then
        // checked to show the wrong password did not log in.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("密码错误", TestSupport.alertMessage());
        assertFalse(UserHelper.isLogin());
        type(a, R.id.password_et, right);
        click(a, R.id.login_btn);
        TestSupport.waitFor(UserHelper::isLogin);
    }

    // The empty-field checks stop before a request; a wrong password shows the hint dialog; login opens MainActivity.
    @Test
    public void passwordLogin() throws Exception {
        TestSupport.server();
        UserHelper.loginOut();
        LoginActivity a = open();
        refuses(a, R.id.login_btn, "请输入账号");
        refuses(a, R.id.get_code_tv, "请输入手机号码");
        type(a, R.id.phone_et, "13800000000");
        refuses(a, R.id.login_btn, "请输入密码或验证码");
        // 13800000000 with password 123456 is not created by newUser, so the server must already
        // accept this account.
        wrongThenRightPassword(a, "000000", "123456");
        // asked() lists the URLs requested, so this shows the login went through the network
        // endpoint.
        assertTrue(TestSupport.server().asked().contains("https://api.example/index.php/Home/App/login"));
        assertEquals("试用达人", UserHelper.getUser().getUser().getNickname());
        assertOpensMain(a);
    }

    // A registered phone comes back into the account field; code login with countdown.
    @Test
    public void registerThenCodeLogin() throws Exception {
        TestSupport.server();
        UserHelper.loginOut();
        LoginActivity a = open();
        String phone = register(a, "abc123");
        assertTrue(TestSupport.server().asked().contains("https://www.mall.example/index.php/Home/App/regUser"));
        assertEquals(phone, ((EditText) a.findViewById(R.id.phone_et)).getText().toString());
        // actionTv switches to code login: its label changes and codeLly becomes shown.
        click(a, R.id.actionTv);
        assertEquals("账号密码登录", ((TextView) a.findViewById(R.id.actionTv)).getText().toString());
        assertTrue(a.findViewById(R.id.codeLly).isShown());
        TextView getCode = a.findViewById(R.id.get_code_tv);
        click(a, R.id.get_code_tv);
        TestSupport.waitFor(() -> !getCode.isEnabled());
        // The countdown starts at 59s. The button must stay disabled on each of 59 one-second
        // idles of the main looper, then be enabled again with its original label.
        assertEquals("59s", getCode.getText().toString());
        for (int s = 0; s < 59; s++) {
            assertFalse(getCode.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        type(a, R.id.mobile_code_et, TestSupport.server().lastCode(phone));
        click(a, R.id.login_btn);
        TestSupport.waitFor(UserHelper::isLogin);
        // The stored password still equals the one used at registration, so code login left it
        // unchanged.
        assertEquals("abc123", ForgetPasswordActivityTest.password(phone));
        assertOpensMain(a);
    }

    // LoginByCodeActivity, started for request 200; its answer logs the user in through LoginActivity.
    @Test
    public void loginByCodeAnswersRequest200() throws Exception {
        TestSupport.server();
        UserHelper.loginOut();
        String phone = newUser("abc123");
        LoginActivity a = open();
        // The activity is started for request code 200 directly; the recorded intent then builds
        // LoginByCodeActivity so its result can be returned against it.
        a.startActivityForResult(LoginByCodeActivity.class, 200);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        LoginByCodeActivity b = Robolectric.buildActivity(LoginByCodeActivity.class, intent).setup().get();
        refuses(b, R.id.login_btn, "请输入验证码");
        refuses(b, R.id.get_code_tv, "请输入手机号码");
        type(b, R.id.phone_et, phone);
        click(b, R.id.get_code_tv);
        TestSupport.waitFor(() -> TestSupport.server().lastCode(phone) != null);
        type(b, R.id.mobile_code_et, TestSupport.server().lastCode(phone));
        click(b, R.id.login_btn);
        TestSupport.waitFor(b::isFinishing);
        // LoginByCodeActivity finishes without logging in itself; isLogin only turns true once
        // LoginActivity receives its result.
        assertFalse(UserHelper.isLogin());
        shadowOf(a).receiveResult(intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertTrue(UserHelper.isLogin());
        // substring(7) of an 11-digit phone is its last four digits, so 13600000042 gives 0042
        // after the prefix.
        assertEquals("用户" + phone.substring(7), UserHelper.getUser().getUser().getNickname());
        assertOpensMain(a);
    }

    // WeChat and QQ sign in through the ShareSDK stand-in, then log in at the server as types 4 and 3;
    // the bean signed in with serializes.
    @Test
    public void weChatAndQqLogin() throws Exception {
        TestSupport.server();
        // ids and types pair by index: the WeChat layout expects type 4, the login_phone_layout
        // view type 3 with a QQ nickname.
        int[] ids = {R.id.login_we_chat_layout, R.id.login_phone_layout};
        int[] types = {4, 3};
        for (int i = 0; i < 2; i++) {
            // Logging out on each pass makes the wait for isLogin wait for the new sign-in rather
            // than the previous one.
            UserHelper.loginOut();
            LoginActivity a = open();
            click(a, ids[i]);
            TestSupport.waitFor(UserHelper::isLogin);
            assertEquals(types[i], UserHelper.getUser().getUser().getType());
            assertEquals(i == 0 ? "Wechat用户1" : "QQ用户1", UserHelper.getUser().getUser().getNickname());
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertOpensMain(a);
        }
        // The signed-in user's bean can go into an Intent or Bundle: it serializes.
        final ShareSdkLoginApi.ShareLoginBean[] got = new ShareSdkLoginApi.ShareLoginBean[1];
        // The callback keeps only a non-null bean; status and platform are ignored.
        ShareSdkLoginApi api = new ShareSdkLoginApi((status, platform, bean) -> {
            if (bean != null) got[0] = bean;
        });
        api.setPlatform("Wechat");
        api.login(TestSupport.host());
        TestSupport.waitFor(() -> got[0] != null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bean is written with Java serialization and read back. A bean that cannot be
        // serialized would throw here. The nickname check shows the round trip kept its fields.
        new ObjectOutputStream(bytes).writeObject(got[0]);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Wechat用户1", ((ShareSdkLoginApi.ShareLoginBean) back).getNickname());
    }

    // The first back only warns; the second finishes every screen and exits.
    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        // An earlier screen is created so the test can show that the second back press finishes it
        // as well.
        Activity older = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LoginActivity a = open();
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // This manager permits everything except exit, which it turns into a SecurityException
        // carrying the status, so System.exit cannot stop the JVM running the tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            a.onBackPressed();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // The previous manager is restored even if no exit happened, so later tests run under
            // their usual checks.
            System.setSecurityManager(old);
        }
        assertEquals("exit 0", exit);
        assertTrue(a.isFinishing());
        assertTrue(older.isFinishing());
    }
}
