/*
 * Treats null, empty text and empty collections as invalid, and everything else as valid.
 */
package com.zalviren.speedandroid.utils;

import java.util.Collection;

public class ValidateUtils {

    /**
     * null、空字符串、空集合无效，其余有效
     */
    public static boolean isValidate(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CharSequence) {
            // Any non-empty CharSequence counts as valid, including a String of only spaces.
            return ((CharSequence) object).length() > 0;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        // Every other type is valid, including empty arrays and empty maps, since a Map is not a
        // Collection.
        return true;
    }
}
