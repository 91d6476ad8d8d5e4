package com.sellevex.homelib.utils;

import android.view.View;

import com.video.baselibrary.utils.LogUtilKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookManager {

    /**
     * Replaces the view's click listener with an OnClickListenerProxy around it, so that around
     * runs before and after each click. The listener is read through View's hidden ListenerInfo.
     */
    public static void hookOnClickListener(View view, OnClickListenerProxy.AroundLisenter around) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            View.OnClickListener original = (View.OnClickListener) field.get(listenerInfo);
            field.set(listenerInfo, new OnClickListenerProxy(original, around));
        } catch (Exception e) {
            LogUtilKt.log("HookManager", "hookOnClickListener failed: " + e);
        }
    }
}
