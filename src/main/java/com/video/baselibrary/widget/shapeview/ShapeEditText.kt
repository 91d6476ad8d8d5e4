/*
 * An AppCompatEditText that replaces its background at inflation with a GradientDrawable built
 * from the ShapeView attributes. It has a white fill by default, the given corner radius, and a
 * border only when a width above 0 is given.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

/**
 * The default defStyleAttr is the AppCompat editTextStyle, so theme edit text styles can also
 * supply ShapeView values.
 */
class ShapeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {


    init {
        setShape(context,attrs,defStyleAttr)
    }


    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        val typedArray = context.theme.obtainStyledAttributes(attrs, com.video.sdklib.R.styleable.ShapeView, defStyleAttr, 0)
        typedArray?.apply {

            // The width comes in whole pixels, and 0, the default, leaves out the border.
            val strokeWidth = getDimensionPixelSize(com.video.sdklib.R.styleable.ShapeView_svBorderWidth, 0)
            //边框颜色
            val strokeColor = getColor(com.video.sdklib.R.styleable.ShapeView_svBorderColor, Color.BLACK)
            //矩形的圆角
            val cornerRadius = getDimension(com.video.sdklib.R.styleable.ShapeView_svRadius, 0f)
            val bgColor = getColor(com.video.sdklib.R.styleable.ShapeView_svBgColor, Color.WHITE)

            recycle()

            // 普通状态, 一般是白色背景
            val normalGD = GradientDrawable().apply {
                setColor(bgColor)
                //设置圆角
                setCornerRadius(cornerRadius)
                //设置边框颜色和大小
                if (strokeWidth>0) setStroke(strokeWidth,strokeColor)
            }

           // This replaces the theme's edit text background, including any underline it drew.
           background = normalGD

        }
    }



}
