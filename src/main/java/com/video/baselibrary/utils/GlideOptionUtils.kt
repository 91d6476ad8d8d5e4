/*
 * Builds Glide RequestOptions that center-crop an image and show a default drawable while loading,
 * on error and on a null source. The head variant uses a head drawable instead. The sized variants
 * pass their dimensions through DisplayUtils.dip2px with the application context before override.
 * Every call returns a new RequestOptions object.
 */
package com.video.baselibrary.utils

import com.bumptech.glide.request.RequestOptions
import com.video.sdklib.R
import com.video.sdklib.SdkManager

object GlideOptionUtils {


    @JvmStatic
    fun glideOptions():RequestOptions{

        // The fixed value 100 is passed through dip2px for both sides, so this matches
        // glideOptionsWithSize(100, 100).
        return RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .fallback(R.drawable.default_bg)
                .override(DisplayUtils.dip2px(SdkManager.application, 100), DisplayUtils.dip2px(SdkManager.application, 100)) // resizes the image to these dimensions (in pixel)
    }


    @JvmStatic
    fun glideOptionsWithSize(w: Int, h: Int): RequestOptions{

        return RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .fallback(R.drawable.default_bg)
                .override(DisplayUtils.dip2px(SdkManager.application, w), DisplayUtils.dip2px(SdkManager.application, h)) // resizes the image to these dimensions (in pixel)
    }
    @JvmStatic
    fun glideOptionsWithSizeHead(w: Int, h: Int): RequestOptions{

        // This is the same as glideOptionsWithSize except that ic_default_head takes the place of
        // default_bg in all three fallback slots.
        return RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .fallback(R.drawable.ic_default_head)
                .override(DisplayUtils.dip2px(SdkManager.application, w), DisplayUtils.dip2px(SdkManager.application, h)) // resizes the image to these dimensions (in pixel)
    }
    @JvmStatic
    fun glideOptionsFullSC(): RequestOptions{
        // There is no override here, so Glide sizes the image to the target view.
        return  RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .fallback(R.drawable.default_bg)
    }

}
