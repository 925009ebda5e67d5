/*
 * Sends error and debug messages to android.util.Log only when BuildConfig.IS_DEBUG is true; other
 * builds log nothing.
 */
package com.zalviren.speedandroid.utils;

import android.util.Log;

import com.zalviren.speedandroid.BuildConfig;

public class LogUtil {

    public static void e(String tag, String msg) {
        if (BuildConfig.IS_DEBUG) {
            // String.valueOf logs a null message as the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.IS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
