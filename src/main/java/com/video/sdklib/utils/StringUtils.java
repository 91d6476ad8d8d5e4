/*
 * Null-safe emptiness checks; a string of spaces passes isNotEmpty and also counts for isSpace.
 */
package com.video.sdklib.utils;

public class StringUtils {

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        // Returns false at the first non-whitespace char.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }
}
