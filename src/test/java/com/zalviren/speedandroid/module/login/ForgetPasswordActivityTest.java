package com.zalviren.speedandroid.module.login;

import android.content.Intent;
import android.widget.EditText;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.helper.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalviren.speedandroid.module.login.LoginActivityTest.refuses;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.click;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.newUser;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /** The account's password as the server keeps it. */
    public static String password(String phone) throws Exception {
        return TestSupport.server().backend().user(phone).get("password").getAsString();
    }

    /** Opens the screen of this class with the intent given, asks a code for the phone and enters it. */
    public static <T extends ForgetPasswordActivity> T withCode(Class<T> type, Intent intent, String phone) throws Exception {
        T f = Robolectric.buildActivity(type, intent).setup().get();
        type(f, R.id.phone_et, phone);
        click(f, R.id.getcode_tv);
        TestSupport.waitFor(() -> !f.findViewById(R.id.getcode_tv).isEnabled());
        type(f, R.id.code_et, TestSupport.server().lastCode(phone));
        return f;
    }

    public static void passwords(ForgetPasswordActivity f, String pwd, String confirm) {
        type(f, R.id.pwd_et, pwd);
        type(f, R.id.confirm_pwd_et, confirm);
    }

    // From login: a wrong code is refused at verify; then verify and reset; the phone comes back;
    // the old password stops working and the new one logs in.
    @Test
    public void resetFromLogin() throws Exception {
        String phone = newUser("old123");
        UserHelper.loginOut();
        LoginActivity login = LoginActivityTest.open();
        click(login, R.id.forget_password_tv);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPasswordActivity f = withCode(ForgetPasswordActivity.class, intent, phone);
        String code = TestSupport.server().lastCode(phone);
        type(f, R.id.code_et, "x" + code);
        passwords(f, "0123456789abcdef", "0123456789abcdef");
        click(f, R.id.confirm_btn);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old123", password(phone));
        type(f, R.id.code_et, code);
        click(f, R.id.confirm_btn);
        TestSupport.waitFor(f::isFinishing);
        assertEquals("重置密码完成！", ShadowToast.getTextOfLatestToast());
        assertEquals("0123456789abcdef", password(phone));
        shadowOf(login).receiveResult(intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.phone_et)).getText().toString());
        LoginActivityTest.wrongThenRightPassword(login, "old123", "0123456789abcdef");
    }

    // Rules: every check stops before a request (empty code, empty password, 5 and 17 characters,
    // mismatch, and an empty phone for the code); 6 characters pass; the phone captured with the code is sent, not the field;
    // a screen that asked no code sends the field.
    @Test
    public void checksAndTheCapturedPhone() throws Exception {
        String phone = newUser("old123");
        String other = newUser("other1");
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        refuses(f, R.id.getcode_tv, "请输入手机号码");
        refuses(f, R.id.confirm_btn, "请输入验证码");
        f = withCode(ForgetPasswordActivity.class, null, phone);
        type(f, R.id.phone_et, other);
        refuses(f, R.id.confirm_btn, "请输入密码");
        for (String bad : new String[]{"12345", "12345678901234567"}) {
            passwords(f, bad, bad);
            refuses(f, R.id.confirm_btn, "请输入6-16位长度的密码");
        }
        passwords(f, "abcdef", "abcdeg");
        refuses(f, R.id.confirm_btn, "两次输入密码不一致，请重新输入");
        assertEquals("old123", password(phone));
        passwords(f, "abcdef", "abcdef");
        click(f, R.id.confirm_btn);
        TestSupport.waitFor(f::isFinishing);
        assertEquals("abcdef", password(phone));
        assertEquals("other1", password(other));
        // A screen made anew (as after a rotation) that asked no code itself sends the phone entered.
        withCode(ForgetPasswordActivity.class, null, other);
        ForgetPasswordActivity g = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(g, R.id.phone_et, other);
        type(g, R.id.code_et, TestSupport.server().lastCode(other));
        passwords(g, "abcdef", "abcdef");
        click(g, R.id.confirm_btn);
        TestSupport.waitFor(g::isFinishing);
        assertEquals("abcdef", password(other));
    }
}
