/*
 * Checks with Robolectric that UserHelper keeps the login in the "user_info" shared preferences,
 * not in memory, and that login and loginOut each post a LoginStatusEvent on the default EventBus.
 * The test registers an Events collector and logs in with a UserBean parsed from JSON. It then
 * clears the stored "user" entry and puts it back, so isLogin can be watched following the
 * preferences alone. It ends by logging out and checking the emptied state and the order of the
 * recorded events.
 */
package com.zalviren.speedandroid.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalviren.speedandroid.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    /**
     * Collects the status of each LoginStatusEvent delivered while it is registered, in delivery
     * order; the list's toString is compared at the end.
     */
    public static class Events {
        final List<LoginStatusEvent.LoginStatus> seen = new ArrayList<>();

        @Subscribe
        public void on(LoginStatusEvent e) {
            seen.add(e.getLoginStatus());
        }
    }

    // Rule: the login is kept in the app's preferences (what the next start of the app reads, nothing
    // held in memory), "" is the token when logged out, and login / loginOut post LoginStatusEvent.
    @Test
    public void keepsTheLoginInPreferencesAndPostsEvents() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            UserHelper.login(GsonUtils.jsonToBean("{\"token\":\"t1\",\"user\":{\"user_id\":7,\"nickname\":\"小试\",\"type\":1}}", UserBean.class));
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
            String stored = prefs.getString("user", null);
            // The stored string is saved first so it can be written back; between the clear and
            // the restore no UserHelper call is made, so any change in isLogin comes from the
            // preferences.
            prefs.edit().clear().commit();
            assertFalse(UserHelper.isLogin());
            prefs.edit().putString("user", stored).commit();
            assertTrue(UserHelper.isLogin());
            assertEquals("t1", UserHelper.getCurrentToken());
            assertEquals(7, UserHelper.getUser().getUser().getUser_id());
            assertEquals("小试", UserHelper.getUser().getUser().getNickname());
            UserHelper.loginOut();
            assertNull(UserHelper.getUser());
            assertEquals("", UserHelper.getCurrentToken());
            assertNull(prefs.getString("user", null));
            assertEquals("[LOGIN, LOGINOUT]", events.seen.toString());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this collector on the
            // shared default bus.
            EventBus.getDefault().unregister(events);
        }
    }
}
