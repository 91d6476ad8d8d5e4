/*
 * An AppCompatEditText whose background is built from ShapeView attributes and whose typeface and
 * strike-through come from CustomFontTextView attributes. The init block applies the shape first,
 * then loads a font asset and sets paint flags, all once at construction.
 */
package com.sellevex.baselib.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

/**
 * R in this file is androidx.appcompat.R and is used only for the editTextStyle default. The
 * widget's own styleables are therefore written fully qualified.
 */
class ShapeCustomFontEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        setShape(context, attrs, defStyleAttr)

        context.obtainStyledAttributes(attrs, com.sellevex.baselib.R.styleable.CustomFontTextView)?.let {
            // textFont 0 picks the Bold asset, and any other value, including the default 1, picks
            // Regular. Each instance creates its own Typeface from assets.
            val textFont = it.getInt(com.sellevex.baselib.R.styleable.CustomFontTextView_textFont, 1)
            val showStrike = it.getBoolean(com.sellevex.baselib.R.styleable.CustomFontTextView_strike, false)
            it.recycle()

            if (textFont == 0) {
                super.setTypeface(Typeface.createFromAsset(context.assets, "HurmeGeometricSans1_Bold.otf"))
            } else {
                super.setTypeface(Typeface.createFromAsset(context.assets, "HurmeGeometricSans1_Regular.otf"))
            }
            if (showStrike) {
                // Adds the strike flag to the existing paint flags rather than replacing them.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.theme.obtainStyledAttributes(attrs, com.sellevex.baselib.R.styleable.ShapeView, defStyleAttr, 0)
        if (array != null) {
            val width = array.getDimensionPixelSize(com.sellevex.baselib.R.styleable.ShapeView_svBorderWidth, 0)
            val color = array.getColor(com.sellevex.baselib.R.styleable.ShapeView_svBorderColor, Color.BLACK)
            val radius = array.getDimension(com.sellevex.baselib.R.styleable.ShapeView_svRadius, 0f)
            // The fill defaults to white when svBgColor is absent, unlike ShapeCustomFontTextView,
            // which leaves it unfilled.
            val bgColor = array.getColor(com.sellevex.baselib.R.styleable.ShapeView_svBgColor, Color.WHITE)
            array.recycle()

            val bg = GradientDrawable()
            bg.setColor(bgColor)
            bg.setCornerRadius(radius)
            // A border is drawn only for a positive width, and its color defaults to black.
            if (width > 0) {
                bg.setStroke(width, color)
            }
            setBackground(bg)
        }
    }
}
