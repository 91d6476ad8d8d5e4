/*
 * An AppCompatTextView that puts a GradientDrawable from the ShapeView attributes behind its text,
 * with radius and border. Unlike the layouts here, it leaves the fill empty unless svBgColor is
 * set, and setBackgroungColor changes the fill later.
 */
package com.video.baselibrary.widget.shapeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.video.sdklib.R

open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context,attrs, defStyleAttr) {




    init {
            setShape(context,attrs,defStyleAttr)
    }


    fun setShape(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0)
        typedArray?.apply {

            val strokeWidth = getDimensionPixelSize(R.styleable.ShapeView_svBorderWidth, 0)
            //边框颜色
            val strokeColor = getColor(R.styleable.ShapeView_svBorderColor, Color.BLACK)
            //矩形的圆角
            val cornerRadius = getDimension(R.styleable.ShapeView_svRadius, 0f)

            // Transparent is the default here and serves as the marker that no fill color was
            // given.
            val bgColor = getColor(R.styleable.ShapeView_svBgColor, Color.TRANSPARENT)



            recycle()

            // 普通状态, 未设置背景色时不填充
            val normalGD = GradientDrawable().apply {

                // Skipping setColor leaves the drawable unfilled, so only the border shows. An
                // explicit transparent color ends up the same way.
                if(bgColor !=  Color.TRANSPARENT)  setColor(bgColor)

                //设置圆角
                setCornerRadius(cornerRadius)
                //设置边框颜色和大小
                if (strokeWidth>0) setStroke(strokeWidth,strokeColor)
            }

            background = normalGD

        }
    }


    /**
     * Also fills a shape that was built without a fill color.
     */
    public fun setBackgroungColor(color:Int){
        (background as GradientDrawable).setColor(color)
    }



}
