package com.zhpan.idea.utils;

import android.content.Context;

/**
 * Keeps the application context for the helpers of this package (ToastUtils).
 */
public class Retrofit2Utils {
    private static Context context;

    public static void init(Context context) {
        Retrofit2Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
