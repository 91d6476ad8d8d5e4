/*
 * A header bar that inflates top_menu_bar into itself and fills its left icon, title and center
 * icon from XML attributes. The one- and two-argument constructors chain to the three-argument
 * one. That constructor reads the attributes before init inflates the layout and applies them.
 * Clicks on the left icon are forwarded to a listener set through setClickListener.
 */
package com.sellevex.baselib.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.video.baselibrary.utils.DisplayUtils
import com.sellevex.baselib.R

class TopMenuBar : RelativeLayout {
    private var leftIcon: Drawable? = null
    private var title: String? = null
    private var centerIcon: Drawable? = null
    private var clickListener: View.OnClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val tp = context.obtainStyledAttributes(attrs, R.styleable.TopMenuBar)
        leftIcon = tp.getDrawable(R.styleable.TopMenuBar_left_icon)
        title = tp.getString(R.styleable.TopMenuBar_title)
        centerIcon = tp.getDrawable(R.styleable.TopMenuBar_center_icon)
        tp.recycle()
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.top_menu_bar, this)

        // Attributes left unset keep whatever the layout defines for those views.
        leftIcon?.let { findViewById<ImageView>(R.id.top_menu_bar_left_icon).setImageDrawable(it) }
        title?.let { findViewById<CustomFontTextView>(R.id.top_menu_bar_title).text = it }
        centerIcon?.let { findViewById<ImageView>(R.id.top_menu_bar_center_icon).setImageDrawable(it) }

        // The listener is read at click time, so setClickListener may be called after inflation.
        // Until a listener is set, clicks are ignored.
        findViewById<ImageView>(R.id.top_menu_bar_left_icon).setOnClickListener { clickListener?.onClick(it) }
    }

    fun setClickListener(listener: View.OnClickListener) {
        this.clickListener = listener
    }

    /**
     * Converts the dp arguments to pixels with DisplayUtils.dip2px and writes them into the center
     * icon's existing layout params.
     */
    fun setCenterIconWith(dpWith: Int, dpHeight: Int) {
        val layoutParams = findViewById<ImageView>(R.id.top_menu_bar_center_icon).layoutParams
        layoutParams.width = DisplayUtils.dip2px(context, dpWith)
        layoutParams.height = DisplayUtils.dip2px(context, dpHeight)
    }
}
