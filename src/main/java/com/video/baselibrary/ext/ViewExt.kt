package com.video.baselibrary.ext

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.video.sdklib.utils.GlideOption

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Width and height are in dp; without them the image is sized to the view.
 */
fun ImageView.loadHead(url: String?, width: Int? = null, height: Int? = null) {
    Glide.with(this).load(url).apply(GlideOption.normalHeadOption(width, height)).into(this)
}

fun ImageView.loadPic(url: String?, width: Int? = null, height: Int? = null) {
    Glide.with(this).load(url).apply(GlideOption.normalPicOption(width, height)).into(this)
}

/**
 * Margins in pixels; a side left out keeps its margin. Does nothing outside margin layout params.
 */
fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}
