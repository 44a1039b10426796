// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.util), which no registry serves.
package com.welvaren.sdk.base.util;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** The decimal integer in the text, or the default for null or anything else. */
    public static int toInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
