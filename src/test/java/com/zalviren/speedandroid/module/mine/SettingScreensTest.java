/*
 * Covers the settings screen and the screens it leads to: cache size and clearing, the profile
 * result passed back, phone rebinding, password change, feedback and the member level list. Each
 * test logs in through LoginActivityTest helpers and drives the activity through Robolectric. It
 * checks both the UI and the backend records reached through TestSupport.server(). The static
 * helpers read a TextView's text, confirm the latest alert after checking its message, and return
 * the class name of the activity a click started.
 */
package com.zalviren.speedandroid.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.helper.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.zalviren.speedandroid.module.login.ForgetPasswordActivityTest.password;
import static com.zalviren.speedandroid.module.login.ForgetPasswordActivityTest.passwords;
import static com.zalviren.speedandroid.module.login.ForgetPasswordActivityTest.withCode;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.refuses;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.click;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.freshPhone;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.logIn;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.logInExpired;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.newUser;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts the exact message before pressing the positive button, then idles the main looper so
     * the button's work is done before the caller asserts.
     */
    static void confirm(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String started(Activity a, int id) throws Exception {
        click(a, id);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // Cache size and clearing, person info with its result, the two new screens, logout.
    @Test
    public void settings() throws Exception {
        logIn("13900000001", "654321");
        // Writes 3072 zero bytes into a nested cache folder: 3072 / 1024 = 3 gives the expected
        // 3.0KB and shows the size counts files in subfolders.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c/page.bin");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[3072]);
        out.close();
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3.0KB", text(a, R.id.cache_size_tv));
        click(a, R.id.clear_cache_rlt);
        confirm("确定清除缓存？");
        assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(a, R.id.cache_size_tv));
        assertFalse(cached.exists());

        assertEquals(BindPhoneActivity.class.getName(), started(a, R.id.change_phone_tv));
        assertEquals(ChangeLoginPasswordActivity.class.getName(), started(a, R.id.login_password_tv));
        // The RESULT_OK from EditUserInfoActivity must be kept and handed on when the back button
        // closes SettingActivity.
        click(a, R.id.person_info_tv);
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditUserInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, null);
        click(a, R.id.back_iv);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Logout is tried on a fresh instance; confirming it must both log out and finish the
        // screen.
        Activity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(b, R.id.login_out_tv);
        confirm("确定退出登录?");
        assertFalse(UserHelper.isLogin());
        assertTrue(b.isFinishing());
    }

    // The new phone's code, then update_phone moves the account to the new phone; empty fields stop first.
    @Test
    public void bindPhone() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123");
        String next = freshPhone();
        Activity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // The empty-field checks run in order: with no phone both buttons ask for it, and once a
        // phone is typed confirm asks for the code.
        refuses(a, R.id.confirm_btn, "请输入新手机号码");
        refuses(a, R.id.get_code_tv, "请输入新手机号码");
        type(a, R.id.phone_et, next);
        refuses(a, R.id.confirm_btn, "请输入验证码");
        click(a, R.id.get_code_tv);
        // The code button turning disabled shows the code request went through, so lastCode can
        // read the code sent to the new phone.
        TestSupport.waitFor(() -> !a.findViewById(R.id.get_code_tv).isEnabled());
        type(a, R.id.code_et, TestSupport.server().lastCode(next));
        click(a, R.id.confirm_btn);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The account is moved, not copied: there is no record under the old phone, and the new
        // phone keeps the old password.
        assertNull(TestSupport.server().backend().user(phone));
        assertEquals("abc123", password(next));
    }

    // The login password changed by a phone code.
    @Test
    public void changeLoginPassword() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123");
        ChangeLoginPasswordActivity a = withCode(ChangeLoginPasswordActivity.class, null, phone);
        passwords(a, "newpass8", "newpass8");
        click(a, R.id.confirm_btn);
        TestSupport.waitFor(a::isFinishing);
        // Success is checked on the backend password, not only on the screen closing.
        assertEquals("newpass8", password(phone));
    }

    // Feedback with its empty check.
    @Test
    public void feedback() throws Exception {
        logIn(newUser("abc123"), "abc123");
        Activity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("意见反馈", text(a, R.id.title_tv));
        refuses(a, R.id.submit_btn, "请输入反馈内容");
        // freshPhone is appended so the text differs from earlier feedback, letting the last entry
        // be matched exactly.
        String words = "试用流程很顺畅 " + freshPhone();
        type(a, R.id.content_et, words);
        click(a, R.id.submit_btn);
        TestSupport.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest feedback entry must hold the text and the logged-in user's id.
        List<JsonObject> all = TestSupport.server().backend().feedback();
        assertEquals(words, all.get(all.size() - 1).get("feedback").getAsString());
        assertEquals(UserHelper.getUser().getUser().getUser_id(), all.get(all.size() - 1).get("user_id").getAsInt());
    }

    // The level list, lowest and highest level, seek bar max and count; an error shows the hint dialog.
    @Test
    public void levels() throws Exception {
        logIn("13800000000", "123456");
        Activity a = Robolectric.buildActivity(LevelActivity.class).setup().get();
        TestSupport.waitFor(() -> text(a, R.id.level_count_tv).length() > 0);
        // Five levels run from 0 to 10000 points, and the seek bar max equals the highest level's
        // points.
        assertEquals("分5个等级", text(a, R.id.level_count_tv));
        assertEquals("普通会员\n0", text(a, R.id.min_level_tv));
        assertEquals("钻石会员\n10000", text(a, R.id.max_level_tv));
        assertEquals(10000, ((SeekBar) a.findViewById(R.id.seekBar)).getMax());
        assertEquals("试用达人", text(a, R.id.userName_tv));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        // The list text must begin with the two lowest levels and their points, in order.
        assertTrue(TestSupport.texts(list), TestSupport.texts(list).startsWith("普通会员\n0 积分\n初级会员\n500 积分"));

        // With an expired login the level call fails; the test waits for the logout and then reads
        // the alert's message.
        logInExpired();
        Robolectric.buildActivity(LevelActivity.class).setup();
        TestSupport.waitFor(() -> !UserHelper.isLogin());
        assertEquals("登录已过期", TestSupport.alertMessage());
    }
}
