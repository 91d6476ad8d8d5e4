/*
 * Gives a press feedback to a shadow container: a touch down shrinks it toward 0.8 scale, and a
 * release springs it past 1.1 and back to 1. Both animator sets are built on first use and share
 * curValue, which the X animator updates every frame. Each set cancels the other when it starts,
 * so a new gesture carries on from the current scale. setOnInterceptTouchEvent can turn off touch
 * dispatch for this view.
 */
package com.video.sdklib.widget.shapeview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lihang.ShadowLayout
import com.video.baselibrary.utils.log

open class ClickScaleView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyle: Int = 0) : ShadowLayout(context, attrs, defStyle) {

    val animTime: Long = 250L
    /**
     * Last animated scaleX frame, so releasing at 0.9 mid-shrink animates 0.9 to 1.1 to 1.
     */
    var curValue = 1f
    val scaleValue = 0.8f
    var animatorDown: AnimatorSet? = null
    var animatorUp: AnimatorSet? = null

    /**
     * While false, dispatchTouchEvent returns false without calling super, so neither this view's
     * onTouchEvent nor its children get the event.
     */
    private var onInterceptTouchEvent = true

    fun setOnInterceptTouchEvent(intercept: Boolean) {
        onInterceptTouchEvent = intercept
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The animation starts before super handles the event, and whatever super returns
                // decides whether the later ACTION_UP reaches this view.
                starDownAnim(this)
            }

            MotionEvent.ACTION_UP -> {
                starUp(this)
            }
        }
        return super.onTouchEvent(event)
    }

    private fun starDownAnim(v: View) {
        animatorUp?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        if (animatorDown == null) {
            animatorDown = AnimatorSet()
            val scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", curValue, scaleValue)
            val scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", curValue, scaleValue)
            // The shrink takes 125 ms (250 / 2), and the release takes the full 250 ms.
            animatorDown?.duration = (animTime / 2)
            animatorDown?.play(scaleDownX)?.with(scaleDownY)
            // Only the X animator writes curValue; Y runs with the same values and duration, so it
            // stays in step.
            scaleDownX.addUpdateListener { animation: ValueAnimator? ->
                log("animatorDown", "value==${animation?.animatedValue}")
                curValue = animation?.animatedValue as Float
            }
        }
        // Each press starts from the scale the view has now.
        animatorDown?.childAnimations?.forEach { (it as ObjectAnimator).setFloatValues(curValue, scaleValue) }
        animatorDown?.start()
    }

    private fun starUp(v: View) {
        animatorDown?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        if (animatorUp == null) {
            animatorUp = AnimatorSet()
            // Three keyframes spread over 250 ms give the overshoot to 1.1 before settling at 1.
            val scaleUpX = ObjectAnimator.ofFloat(v, "scaleX", curValue, 1.1f, 1f)
            val scaleUpY = ObjectAnimator.ofFloat(v, "scaleY", curValue, 1.1f, 1f)
            animatorUp?.duration = (animTime)
            animatorUp?.play(scaleUpX)?.with(scaleUpY)
            scaleUpX.addUpdateListener { animation: ValueAnimator? ->
                log("animatorDown", "value==${animation?.animatedValue}")
                curValue = animation?.animatedValue as Float
            }
        }
        // Each release starts from the scale the view has now.
        animatorUp?.childAnimations?.forEach { (it as ObjectAnimator).setFloatValues(curValue, 1.1f, 1f) }
        animatorUp?.start()

    }

    // When onInterceptTouchEvent is false, all touch events are swallowed without being dispatched
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (onInterceptTouchEvent) {
            super.dispatchTouchEvent(ev)
        } else {
            onInterceptTouchEvent
        }
    }
}
