/*
 * Writes debug logs; a null message is printed as "null".
 */
package com.zhpan.idea.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
