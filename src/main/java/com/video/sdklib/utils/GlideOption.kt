/*
 * Builds Glide RequestOptions for avatars and pictures. They use center crop with a matching
 * placeholder and error drawable, and an optional size given in dp. The dp size becomes pixels
 * through SdkManager.application, so SdkManager.init must have run first.
 */
package com.video.sdklib.utils

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.video.baselibrary.utils.DisplayUtils
import com.video.sdklib.R
import com.video.sdklib.SdkManager

object GlideOption {

    fun normalHeadOption(width: Int?, height: Int?): RequestOptions {
        var option: RequestOptions = RequestOptions().centerCrop()
            .placeholder(R.drawable.ic_default_head)
            .error(R.drawable.ic_default_head);

        // The size is applied only when both dimensions are non-null. For example, width 40 and
        // null height leave Glide's default sizing.
        if (null != width && null != height) {
            option.override(
                DisplayUtils.dip2px(SdkManager.application, width.toFloat()),
                DisplayUtils.dip2px(SdkManager.application, height.toFloat())
            )
        }

        return option

    }

    fun normalPicOption(width: Int?, height: Int?): RequestOptions {
        var option: RequestOptions = RequestOptions().centerCrop()
            .placeholder(R.drawable.default_bg)
            .error(R.drawable.default_bg);

        if (null != width && null != height) {
            option.override(
                DisplayUtils.dip2px(SdkManager.application, width.toFloat()),
                DisplayUtils.dip2px(SdkManager.application, height.toFloat())
            )
        }

        return option;
    }


    /**
     * A call with only width and height resolves to the two-parameter overload above, so this one
     * is used only when `radius` is passed. A positive radius gives rounded corners in raw pixels,
     * not dp. That branch drops center crop, placeholder and size, and it ignores width and
     * height.
     */
    fun normalPicOption(width: Int?, height: Int?, radius: Int = 0): RequestOptions {

        var option: RequestOptions

        if (radius > 0) {
            option = RequestOptions.bitmapTransform(
                RoundedCorners(radius)
            )
        } else {
            option = RequestOptions().centerCrop()
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg);

            if (null != width && null != height) {
                option.override(
                    DisplayUtils.dip2px(SdkManager.application, width.toFloat()),
                    DisplayUtils.dip2px(SdkManager.application, height.toFloat())
                )
            }
        }

        return option
    }

}
