package com.video.sdklib.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.video.sdklib.R

/**
 * A plain view drawn from the ShapeView attributes, like the other shape views: sv_Bgdrawable if
 * given, else a fill (white by default) with radius and border.
 */
class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0)
        typedArray.apply {
            val strokeWidth = getDimensionPixelSize(R.styleable.ShapeView_svBorderWidth, 0)
            val strokeColor = getColor(R.styleable.ShapeView_svBorderColor, Color.BLACK)
            val cornerRadius = getDimension(R.styleable.ShapeView_svRadius, 0f)
            val bgColor = getColor(R.styleable.ShapeView_svBgColor, Color.WHITE)
            val bgDrawable = getDrawable(R.styleable.ShapeView_sv_Bgdrawable)
            recycle()

            background = bgDrawable ?: GradientDrawable().apply {
                setColor(bgColor)
                setCornerRadius(cornerRadius)
                if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
            }
        }
    }
}
