/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.video.baselibrary.utils

import android.content.Context

object DisplayUtils {

    /**
     * dp to pixels, rounded.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 gives 28.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(context: Context, dpValue: Int): Int = dip2px(context, dpValue.toFloat())
}
