/*
 * Gives a view a quick pop, with scaleX and scaleY going 1.0 to 1.3 and back together over 300 ms
 * on an overshoot curve. Each instance remembers its last set, so a new pop replaces the previous
 * one instead of overlapping it.
 */
package com.video.sdklib.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class NumAnimUtil {

    private Animator lastAnimator = null;

    /**
     * 弹出
     */
    public void start(View v) {

        if (lastAnimator != null) {
            // Listeners are dropped first so ending the old set fires no callbacks; end() snaps
            // the view back to scale 1.0 before the new pop starts.
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.3f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.3f, 1.0f);
        AnimatorSet mAnim = new AnimatorSet();
        lastAnimator = mAnim;
        mAnim.setDuration(300);
        mAnim.setInterpolator(new OvershootInterpolator());
        mAnim.playTogether(scaleXAnimator, scaleYAnimator);
        mAnim.start();
    }


}
