package com.zhpan.idea.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the main thread, from any thread. Needs Retrofit2Utils.init first.
 */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The message is used as a format string only when args are given.
     */
    public static void show(String msg, Object... args) {
        if (msg == null) return;
        final String text = args != null && args.length > 0 ? String.format(msg, args) : msg;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Retrofit2Utils.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(() -> Toast.makeText(Retrofit2Utils.getContext(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int resId) {
        show(Retrofit2Utils.getContext().getString(resId));
    }

    /**
     * The string takes the error code as its format argument.
     */
    public static void showErrorInfo(int resId, int code) {
        show(Retrofit2Utils.getContext().getString(resId, code));
    }
}
