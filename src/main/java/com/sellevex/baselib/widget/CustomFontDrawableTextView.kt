/*
 * Extends CustomFontTextView so XML can attach start, end, top and bottom compound drawables with
 * explicit pixel sizes. The styled-attribute constructors run init. It reads a shared
 * drawable_width/drawable_height pair plus optional per-side sizes. SizeWrap then picks one size
 * per drawable, init sets it as that drawable's bounds, and all four are installed at once.
 * setEndDrawable does the same from code with dp sizes. A declared drawable that ends up with no
 * valid size stops inflation with an IllegalArgumentException.
 */
package com.sellevex.baselib.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.video.baselibrary.utils.DisplayUtils
import com.video.sdklib.R

class CustomFontDrawableTextView : CustomFontTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        // Every size below is read with a default of -1, which marks the attribute as absent so
        // SizeWrap can tell it apart from a real value.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        val drawableWidth =
            array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawable_width, -1)
        val drawableHeight =
            array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawable_height, -1)
        // One SizeWrap is reused for all four sides. checkWidthAndHeight overwrites width and
        // height on each call, so no side inherits an earlier side's size.
        val size = SizeWrap()
        val startDrawable = array.getDrawable(R.styleable.DrawableTextView_start_drawable)
        if (startDrawable != null) {
            // Example: drawable_width/height of 24px with no startdrawable sizes gives a 24x24
            // start drawable. A startdrawable_width of 16 with startdrawable_height unset fails
            // both checks and throws below.
            val success = size.checkWidthAndHeight(
                drawableWidth, drawableHeight,
                array.getDimensionPixelOffset(R.styleable.DrawableTextView_startdrawable_width, -1),
                array.getDimensionPixelOffset(
                    R.styleable.DrawableTextView_startdrawable_height,
                    -1
                )
            )
            if (!success) {
                throw IllegalArgumentException("error start drawable size setting")
            }
            // Bounds must be set here because setCompoundDrawables draws each drawable at its own
            // bounds rather than at its intrinsic size.
            startDrawable.setBounds(0, 0, size.width, size.height)
        }
        val endDrawable = array.getDrawable(R.styleable.DrawableTextView_end_drawable)
        if (endDrawable != null) {
            val success = size.checkWidthAndHeight(
                drawableWidth, drawableHeight,
                array.getDimensionPixelOffset(R.styleable.DrawableTextView_enddrawable_width, -1),
                array.getDimensionPixelOffset(R.styleable.DrawableTextView_enddrawable_height, -1)
            )
            if (!success) {
                throw IllegalArgumentException("error end drawable size setting")
            }
            endDrawable.setBounds(0, 0, size.width, size.height)
        }

        val topDrawable = array.getDrawable(R.styleable.DrawableTextView_top_drawable)
        if (topDrawable != null) {
            val success = size.checkWidthAndHeight(
                drawableWidth, drawableHeight,
                array.getDimensionPixelOffset(R.styleable.DrawableTextView_topdrawable_width, -1),
                array.getDimensionPixelOffset(R.styleable.DrawableTextView_topdrawable_height, -1)
            )
            if (!success) {
                throw IllegalArgumentException("error top drawable size setting")
            }
            topDrawable.setBounds(0, 0, size.width, size.height)
        }

        val bottomDrawable = array.getDrawable(R.styleable.DrawableTextView_bottom_drawable)
        if (bottomDrawable != null) {
            val success = size.checkWidthAndHeight(
                drawableWidth, drawableHeight,
                array.getDimensionPixelOffset(R.styleable.DrawableTextView_bottomdrawable_width, -1),
                array.getDimensionPixelOffset(
                    R.styleable.DrawableTextView_bottomdrawable_height,
                    -1
                )
            )
            if (!success) {
                throw IllegalArgumentException("error bottom drawable size setting")
            }
            bottomDrawable.setBounds(0, 0, size.width, size.height)
        }

        // Sides without a drawable pass null and stay empty. The argument order is left, top,
        // right, bottom, so start and end land on left and right.
        setCompoundDrawables(startDrawable, topDrawable, endDrawable, bottomDrawable)
        array.recycle()
    }

    /**
     * Replaces every compound drawable with a single end drawable, since the other three positions
     * are set to null. width and height are in dp and are converted to pixels with
     * DisplayUtils.dip2px before the bounds are set.
     */
    fun setEndDrawable(drawable: Drawable, width: Int, height: Int) {
        drawable.setBounds(
            0, 0,
            DisplayUtils.dip2px(context, width), DisplayUtils.dip2px(context, height)
        )
        // 使用代码设置该控件 left, top, right, bottom 四个位置的图像
        setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Holds the size chosen by checkWidthAndHeight. Callers read width and height only after it
     * returns true.
     */
    class SizeWrap {

        internal var width: Int = 0
        internal var height: Int = 0

        // A local size wins; if it is unset (-1, -1), the global size is used instead.
        fun checkWidthAndHeight(
            globalWidth: Int,
            globalHeight: Int,
            localWidth: Int,
            localHeight: Int
        ): Boolean {
            // Reset first so that a failed check leaves 0x0 rather than the previous side's size.
            this.width = 0
            this.height = 0
            if (localWidth > 0 && localHeight > 0) {
                this.width = localWidth
                this.height = localHeight
                return true
            }
            // A partly set local size (one value -1) falls through to false, as does a
            // non-positive global size. A local size of 0 also matches neither branch and fails.
            if (localWidth == -1 && localHeight == -1 && globalWidth > 0 && globalHeight > 0) {
                this.width = globalWidth
                this.height = globalHeight
                return true
            }
            return false
        }
    }
}
