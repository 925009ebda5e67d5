/*
 * Static access to the logged-in user, stored as one JSON string under a single key in a private
 * preferences file. Every read parses that string again. Login overwrites the string and logout
 * removes it, and both post a LoginStatusEvent on the default EventBus for any subscribers.
 */
package com.zalviren.speedandroid.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalviren.speedandroid.base.MainApplication;
import com.zalviren.speedandroid.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前登录用户，保存在 SharedPreferences 中（JSON）
 */
public class UserHelper {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_USER = "user";

    /**
     * Looked up on each call through the application context, so no activity is needed.
     */
    private static SharedPreferences prefs() {
        return MainApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserBean getUser() {
        String json = prefs().getString(KEY_USER, null);
        // A missing or empty string means no user is saved.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.jsonToBean(json, UserBean.class);
    }

    public static boolean isLogin() {
        UserBean user = getUser();
        // A saved user whose token is null or empty still counts as logged out.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public static String getCurrentToken() {
        UserBean user = getUser();
        // Never returns null: a missing user or token becomes an empty string.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public static void login(UserBean user) {
        // apply writes to disk in the background, but reads made right after it already see the
        // new value.
        prefs().edit().putString(KEY_USER, GsonUtils.serializedToJson(user)).apply();
        EventBus.getDefault().post(new LoginStatusEvent(LoginStatusEvent.LoginStatus.LOGIN));
    }

    public static void loginOut() {
        prefs().edit().remove(KEY_USER).apply();
        EventBus.getDefault().post(new LoginStatusEvent(LoginStatusEvent.LoginStatus.LOGINOUT));
    }
}
