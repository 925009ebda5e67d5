/*
 * Colours the first occurrence of a substring within a text.
 */
package com.zalviren.speedandroid.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zalviren.speedandroid.base.MainApplication;

public class StringUtil {

    /**
     * text 中第一次出现的 part 用 colorRes 颜色显示
     */
    public static SpannableString changeColor(String text, String part, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        // A null, empty or missing part leaves start at -1 and the text uncoloured. Example: for
        // "Total 12 items" and part "12", start is 6 and the span covers 6 to 8.
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            // The colour resource is resolved through the application context, so callers need not
            // pass one; MainApplication must already hold it.
            int color = ContextCompat.getColor(MainApplication.getAppContext(), colorRes);
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
