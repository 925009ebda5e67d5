/*
 * Converts dp to pixels and reads the screen width from the current display metrics.
 */
package com.zalviren.speedandroid.utils;

import android.content.Context;

public class UIUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 8dp at density 1.5 is 12.0 +
        // 0.5, giving 12; 50dp at density 2.75 is 137.5 + 0.5, giving 138.
        return (int) (dpValue * scale + 0.5f);
    }
}
