/*
 * A CustomFontTextView whose background is a GradientDrawable built at construction from ShapeView
 * attributes: corner radius, optional border and optional fill.
 */
package com.sellevex.baselib.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.video.sdklib.R

open class ShapeCustomFontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomFontTextView(context, attrs, defStyleAttr) {

    init {
        setShape(context, attrs, defStyleAttr)
    }

    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0)
        if (array != null) {
            val width = array.getDimensionPixelSize(R.styleable.ShapeView_svBorderWidth, 0)
            val color = array.getColor(R.styleable.ShapeView_svBorderColor, Color.BLACK)
            val radius = array.getDimension(R.styleable.ShapeView_svRadius, 0f)
            val bgColor = array.getColor(R.styleable.ShapeView_svBgColor, 0)
            array.recycle()

            val bg = GradientDrawable()
            // A color of 0, which is also the default, means no fill. The drawable then shows only
            // its border and radius.
            if (bgColor != 0) {
                bg.setColor(bgColor)
            }
            bg.setCornerRadius(radius)
            if (width > 0) {
                bg.setStroke(width, color)
            }
            setBackground(bg)
        }
    }

    /**
     * Recolors in place the GradientDrawable set by setShape. The cast throws if the background
     * has since been replaced with another drawable type.
     */
    fun setBackgroungColor(color: Int) {
        (background as GradientDrawable).setColor(color)
    }
}
