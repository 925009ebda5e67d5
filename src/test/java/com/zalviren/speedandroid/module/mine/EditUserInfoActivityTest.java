/*
 * Drives EditUserInfoActivity under Robolectric against the backend reached through
 * TestSupport.server(). It covers the profile rows filled from the server, the one-time gender
 * choice, the birthday picker, the gallery avatar upload and its failures, the web rows and
 * logout. Logins come from LoginActivityTest helpers. Each test polls with TestSupport.waitFor
 * because the screen fills its rows after network replies. The row and pick helpers read and click
 * views by their joined text, so expected strings join a label and its value with a newline.
 */
package com.zalviren.speedandroid.module.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.web.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.zalviren.speedandroid.module.login.LoginActivityTest.click;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.logIn;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.logInExpired;
import static com.zalviren.speedandroid.module.login.LoginActivityTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /**
     * Returns every text under the row view as TestSupport.texts joins them; callers use contains
     * because the label and the value both appear.
     */
    static String row(EditUserInfoActivity a, int id) {
        return TestSupport.texts(a.findViewById(id));
    }

    /** Clicks the item of a bottom menu dialog that shows this text. */
    static void pick(Dialog d, String text) {
        // The dialog's content view holds one container whose children are the menu items; the
        // casts assume that layout and throw ClassCastException otherwise.
        ViewGroup items = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Compares with equals against the text plus a trailing newline, so 男 does not match a
            // longer item that merely contains it.
            if (TestSupport.texts(items.getChildAt(i)).equals(text + "\n")) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    // Rows from getUser and userInfo; a set gender is not offered again; each web row; logout.
    @Test
    public void rowsWebRowsAndLogout() throws Exception {
        logIn("13800000000", "123456");
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // Both rows are waited on before the whole window is read, so the snapshot below sees
        // every server value.
        TestSupport.waitFor(() -> row(a, R.id.qq).contains("10001") && row(a, R.id.phone).contains("13800000000"));
        String texts = TestSupport.texts(a.getWindow().getDecorView());
        for (String s : new String[]{"用户名\n试用达人", "性别\n男", "生日\n1992-06-18", "收货地址\n浙江省杭州市西湖区文三路1号", "兴趣标签\n已添加"}) {
            assertTrue(texts, texts.contains(s));
        }
        // An unchanged latest dialog after the click is how the test proves no gender menu opened
        // for a user whose gender is already set.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.genderMil);
        assertSame(before, ShadowDialog.getLatestDialog());
        int[] ids = {R.id.address, R.id.qq, R.id.phone, R.id.safe, R.id.tag};
        String[] pages = {"address", "editQQ", "editPhone", "userSafe", "showLabel"};
        // ids and pages are parallel arrays: each click must start WebViewActivity with the center
        // page at the same index, e.g. R.id.qq gives editQQ.html.
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://m.backend.example/center/" + pages[i] + ".html", web.getStringExtra("KEY_WEBURL"));
        }
        click(a, R.id.logoutBt);
        assertFalse(UserHelper.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // Gender is chosen once (the second click offers nothing); birthday through the picker;
    // the avatar picked in the gallery is uploaded by upload(File) and saved as head_pic, which is the result
    // that SettingActivity waits for.
    @Test
    public void genderOnceBirthdayAndAvatar() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123");
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // For a new user the QQ row is expected to hold 联系QQ rather than a number.
        TestSupport.waitFor(() -> row(a, R.id.phone).contains(phone) && row(a, R.id.qq).contains("联系QQ"));
        // a gender the server did not save is not shown as set
        logInExpired();
        click(a, R.id.genderMil);
        pick(ShadowDialog.getLatestDialog(), "男");
        TestSupport.waitFor(() -> !UserHelper.isLogin());
        assertFalse(row(a, R.id.genderMil).contains("男"));
        logIn(phone, "abc123");
        click(a, R.id.genderMil);
        pick(ShadowDialog.getLatestDialog(), "女");
        // Waits on the backend record, where 女 is stored as sex 2, before checking the row.
        TestSupport.waitFor(() -> TestSupport.server().backend().user(phone).get("sex").getAsInt() == 2);
        assertTrue(row(a, R.id.genderMil).contains("女"));
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.genderMil);
        assertSame(before, ShadowDialog.getLatestDialog());

        click(a, R.id.birthdayMil);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 here is May and the saved date reads
        // 1995-05-20.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> row(a, R.id.birthdayMil).contains("1995-05-20"));
        assertEquals("1995-05-20", TestSupport.server().backend().user(phone).get("birthday").getAsString());

        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        // Writes a real 40 by 30 JPEG so the upload carries actual image bytes.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", image);
        click(a, R.id.change_avatar_rlt);
        pick(ShadowDialog.getLatestDialog(), "相册");
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // The gallery request must use code 188 and ACTION_GET_CONTENT; receiveResult then answers
        // that same intent with the file's Uri.
        assertEquals(188, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(a).receiveResult(chooser.intent, EditUserInfoActivity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // head_pic must contain /uploads/; that path suffix is then looked up among the backend's
        // stored uploads to prove non-empty bytes arrived.
        TestSupport.waitFor(() -> TestSupport.server().backend().user(phone).get("head_pic").getAsString().contains("/uploads/"));
        String url = TestSupport.server().backend().user(phone).get("head_pic").getAsString();
        assertTrue(TestSupport.server().backend().uploaded(url.substring(url.indexOf("/uploads/"))).length > 0);
        assertTrue(TestSupport.server().asked().contains("https://www.backend.example/"));
        TestSupport.waitFor(() -> shadowOf(a).getResultCode() == EditUserInfoActivity.RESULT_OK);
    }

    // The profile not loaded (login expired), the gender row offers nothing; an avatar upload that cannot
    // reach the server, or that the server refuses, ends its progress and says why.
    @Test
    public void failedProfileAndUploads() throws Exception {
        // No user is logged in properly here; logInExpired makes the profile load fail, so the
        // gender row has no profile to offer a choice for.
        TestSupport.server();
        logInExpired();
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        TestSupport.waitFor(() -> !UserHelper.isLogin());
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.genderMil);
        assertSame(before, ShadowDialog.getLatestDialog());

        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", image);
        // The test relies on https.proxyPort 1 to make the upload unreachable and expects the 上传失败
        // toast; finally puts back the earlier port for later tests.
        String port = System.getProperty("https.proxyPort");
        try {
            System.setProperty("https.proxyPort", "1");
            a.upload(image);
            TestSupport.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        // Whichever way the upload fails, the progress dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The second upload reaches the server with the expired login and is refused with 请登录.
        a.upload(image);
        TestSupport.waitFor(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
