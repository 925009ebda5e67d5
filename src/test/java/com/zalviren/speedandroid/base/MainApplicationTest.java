/*
 * Checks the app-wide handling of a lost login by submitting feedback twice. The first submission
 * carries an expired token, and the second is sent after that round's logout. Each round expects
 * its toast and a logged-out user. Exactly one expired-login alert must appear among the dialogs
 * shown since that submit. Confirming that alert must start LoginActivity from the feedback
 * screen.
 */
package com.zalviren.speedandroid.base;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.module.login.LoginActivityTest;
import com.zalviren.speedandroid.module.mine.FeedBackActivity;
import com.zalviren.speedandroid.module.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    // A call that needs a login, sent with an expired token and then with none, logs the user out;
    // the newest screen shows the expired-login dialog once, and its OK opens LoginActivity.
    @Test
    public void expiredLoginShowsTheDialogOnTheNewestScreen() throws Exception {
        TestSupport.server();
        // SettingActivity stays open underneath, so the dialog's screen is picked from several
        // open ones.
        Robolectric.buildActivity(SettingActivity.class).setup();
        String[] toasts = {"登录已过期", "请登录"};
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                // Only the first round logs in with an expired token; the second round runs after
                // the first one's logout, so it sends no token.
                LoginActivityTest.logInExpired();
            }
            FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            // Counting starts from here, so dialogs from earlier rounds are not checked again.
            int before = ShadowDialog.getShownDialogs().size();
            LoginActivityTest.type(feedback, R.id.content_et, "好用");
            LoginActivityTest.click(feedback, R.id.submit_btn);
            // The toast is the sign the server's answer has been handled.
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(UserHelper.isLogin());
            int shown = 0;
            for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
                if (d instanceof AlertDialog && "登录已过期，请重新登录".equals(shadowOf((AlertDialog) d).getMessage().toString())) {
                    shown++;
                    ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    ShadowLooper.idleMainLooper();
                }
            }
            assertEquals(1, shown);
            // The started intent is read from the feedback screen, showing the dialog's OK acted
            // from that screen.
            assertEquals(LoginActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
