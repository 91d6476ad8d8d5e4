/*
 * Shows a coin reward dialog with the amount behind a plus sign over a spinning background image.
 * It closes after three seconds or when that image is tapped. onViewCreated starts the delayed
 * handler message and the rotation, and onDestroy cancels the message and stops the spin.
 */
package com.sellevex.homelib.ui.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import com.video.sdklib.base.BaseDialog
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.homelib.R

class DialogGetCoins(context: Context, var coins: Int) :
    BaseDialog(context) {

    var time = 3

    /**
     * Any message that reaches this callback dismisses the dialog.
     */
    var handler: Handler? = Handler(Handler.Callback {
        dismissAndDestroy()
        return@Callback false
    })


    override fun getLayoutId(): Int {
        return R.layout.dialog_get_coins
    }

    override fun onViewCreated(view: View?) {

        setCancelable(true)
        setCanceledOnTouchOutside(true)


        findViewById<ImageView>(R.id.iv_bg).setOnClickListener {
            dismissAndDestroy()
        }
        val getCoins = findViewById<CustomFontTextView>(R.id.iv_getCoins)

        // For coins = 50 the text reads "+50".
        getCoins.text = "+" + coins
        // Message 1 fires after 3000 ms, and onDestroy removes that same what value.
        handler?.sendEmptyMessageDelayed(1, 1000 * 3)
        rotateAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the message and nulling the handler stops a pending timeout from calling
        // dismissAndDestroy again after destroy.
        if (handler != null) {
            handler?.removeMessages(1)
            handler = null

        }
        findViewById<ImageView>(R.id.iv_bg).clearAnimation()

    }

    /**
     * Turns the background from 0 to 359 degrees about its centre once every 3000 ms, at a
     * constant rate and without end.
     */
    private fun rotateAnimation() {
        // 旋转动画
        val rotateAnimation = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        val interpolator = LinearInterpolator() // 设置运动速率，此速率为线性匀速运动
        rotateAnimation.interpolator = interpolator
        rotateAnimation.duration = 3000L // 一圈动画持续时间
        rotateAnimation.repeatCount = -1 // 无限循环执行
        rotateAnimation.fillAfter = true
        rotateAnimation.startOffset = 10
        val imageView: ImageView = findViewById<ImageView>(R.id.iv_bg)
        imageView.setAnimation(rotateAnimation)
    }
}
