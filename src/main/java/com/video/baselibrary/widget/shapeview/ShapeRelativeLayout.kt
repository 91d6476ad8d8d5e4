/*
 * A RelativeLayout, open for subclassing, that draws a rounded, optionally bordered
 * GradientDrawable behind its children. The drawable is built once in init from the ShapeView
 * attributes, and setBackgroungColor recolors its fill afterwards.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.video.sdklib.R

open class ShapeRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context,attrs,defStyleAttr) {

    init {
        setShape(context,attrs,defStyleAttr)
    }

    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0)
        typedArray?.apply {

            // getDimensionPixelSize rounds to whole pixels, and at 0, the default, no border is
            // set.
            val strokeWidth = getDimensionPixelSize(R.styleable.ShapeView_svBorderWidth, 0)
            //边框颜色
            val strokeColor = getColor(R.styleable.ShapeView_svBorderColor, Color.BLACK)
            //矩形的圆角
            val cornerRadius = getDimension(R.styleable.ShapeView_svRadius, 0f)

            // The fill defaults to white when svBgColor is absent.
            val bgColor = getColor(R.styleable.ShapeView_svBgColor, Color.WHITE)



            recycle()

            // 普通状态, 一般是白色背景
            val normalGD = GradientDrawable().apply {
                setColor(bgColor)
                //设置圆角
                setCornerRadius(cornerRadius)
                //设置边框颜色和大小
                if (strokeWidth>0) setStroke(strokeWidth,strokeColor)
            }

            // This is set in init, which runs after the superclass constructor, so any background
            // given through android:background is replaced.
            background = normalGD

        }
    }


    /**
     * Works on whatever background is current, which after init is the built shape.
     */
    public fun setBackgroungColor(color:Int){
        (background as GradientDrawable).setColor(color)
    }
}
