/*
 * Formats a millisecond timestamp given as text as a yyyy-MM-dd date in the device's default time
 * zone.
 */
package com.zalviren.speedandroid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 毫秒时间戳转为 yyyy-MM-dd
     */
    public static String getStrTime2(String millis) {
        // trim allows surrounding spaces; non-numeric text throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
    }
}
