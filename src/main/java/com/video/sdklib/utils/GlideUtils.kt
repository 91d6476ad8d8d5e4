/*
 * Gives Java-callable presets that build a fresh RequestOptions per call. Each preset uses one
 * drawable as placeholder, error and fallback image. The presets differ in size: a fixed 100 dp
 * square, a caller-given dp size with a picture or head drawable, or no size at all.
 */
package com.video.sdklib.utils

import com.bumptech.glide.request.RequestOptions
import com.video.baselibrary.utils.DisplayUtils
import com.video.sdklib.R
import com.video.sdklib.SdkManager

object GlideUtils {

    @JvmStatic
    fun gildeOptions(): RequestOptions {
        val options = RequestOptions()
        // The fallback drawable is shown when the loaded model is null, and the error drawable is
        // shown when loading fails.
        options.centerCrop()
            .placeholder(R.drawable.default_bg)
            .error(R.drawable.default_bg)
            .fallback(R.drawable.default_bg)
            .override(
                DisplayUtils.dip2px(SdkManager.application, 100),
                DisplayUtils.dip2px(SdkManager.application, 100)
            )
        return options
    }
    @JvmStatic
    fun gildeOptionsWithSize(w:Int,h:Int): RequestOptions {
       val options = RequestOptions()
        options.centerCrop()
            .placeholder(R.drawable.default_bg)
            .error(R.drawable.default_bg)
            .fallback(R.drawable.default_bg)
            .override(
                DisplayUtils.dip2px(SdkManager.application, w),
                DisplayUtils.dip2px(SdkManager.application, h)
            )
        return options
    }
    /**
     * Same as gildeOptionsWithSize except that all three drawables are the default head image, for
     * avatars.
     */
    @JvmStatic
    fun gildeOptionsWithSizeHead(w:Int,h:Int): RequestOptions {
        val options = RequestOptions()
        options.centerCrop()
            .placeholder(R.drawable.ic_default_head)
            .error(R.drawable.ic_default_head)
            .fallback(R.drawable.ic_default_head)
            .override(
                DisplayUtils.dip2px(SdkManager.application, w),
                DisplayUtils.dip2px(SdkManager.application, h)
            )
        return options
    }

    @JvmStatic
    fun gildeOptionsFullSC(): RequestOptions {
        val options = RequestOptions()
        // Without an override, Glide sizes the image from its target view, which suits full-screen
        // display.
        options.centerCrop()
            .placeholder(R.drawable.default_bg)
            .error(R.drawable.default_bg)
            .fallback(R.drawable.default_bg)
        return options
    }
}
