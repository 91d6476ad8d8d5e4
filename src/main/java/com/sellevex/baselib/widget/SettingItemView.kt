/*
 * A clickable settings row that inflates setting_item_view into itself and fills it from XML. It
 * shows a name label, an optional value, a warning icon, diamond markers and a background chosen
 * by row position. The init block reads every attribute into the fields before init(context) runs,
 * because init applies them to the inflated children. The public setters later change the same
 * children by id at runtime.
 */
package com.sellevex.baselib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.visible
import com.video.sdklib.utils.Country
import com.sellevex.baselib.R

class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : RelativeLayout(context, attrs, defStyleAttr) {
    private var name: String? = null
    private var value: String? = null
    private var showWarning: Boolean = false
    private var isDiamond: Boolean = false
    private var pos: Int = 1

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        name = array.getString(R.styleable.SettingItemView_name)
        value = array.getString(R.styleable.SettingItemView_value)
        showWarning = array.getBoolean(R.styleable.SettingItemView_warning, false)
        isDiamond = array.getBoolean(R.styleable.SettingItemView_isDiamond, false)
        pos = array.getInt(R.styleable.SettingItemView_pos, 1)
        array.recycle()
        setClickable(true)
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.setting_item_view, this)
        setPos(pos)
        name?.let {
            val textView = findViewById<CustomFontTextView>(R.id.setting_item_tv_name)
            textView.text = it
        }

        value?.let {
            setValue(it)
        }

        // This runs after setValue because setValue hides the warning. The order lets the warning
        // attribute still show when a value is also set.
        setWarning(showWarning)

        // This only turns the markers on. When isDiamond is false they keep whatever visibility
        // the layout gives them.
        if (isDiamond) {
            findViewById<CustomFontTextView>(R.id.setting_item_tv_diamond).visible()
            findViewById<ImageView>(R.id.setting_item_iv_diamond).visible()

        }
    }

    /**
     * 0 gives a top-rounded background, 1 (the default) a plain one, and any other value a
     * bottom-rounded one.
     */
    fun setPos(pos: Int) {
        val res = when(pos) {
            0 -> R.drawable.white_press_bg_top_radius
            1 -> R.drawable.white_press_bg
            else -> R.drawable.white_press_bg_bottom_radius
        }
        setBackgroundResource(res)
    }

    /**
     * Showing a value always clears the warning icon through setWarning(false).
     */
    fun setValue(value: String) {
        val textView = findViewById<CustomFontTextView>(R.id.setting_item_tv_value)
        textView.text = value
        textView.visible()
        setWarning(false)
    }

    fun setWarning(warning: Boolean) {
        val ivWarning = findViewById<ImageView>(R.id.setting_item_iv_warning)
        ivWarning.visibility = if (warning) View.VISIBLE else View.GONE
    }

    /**
     * Looks up the Country whose iso2 equals countryCode exactly, and leaves the row unchanged if
     * none matches. On a match, the country's name goes through setValue, which also clears the
     * warning. Its flagSymbols text is shown in a separate view.
     */
    fun setCountry(countryCode: String) {
        val country = Country.values().firstOrNull {
            it.iso2 == countryCode
        }
        country?.run {
            setValue(getName(context))
            findViewById<TextView>(R.id.setting_item_tv_country).apply {
                text = flagSymbols
                visible()
            }
        }
    }

    fun setIsDiamond(isDiamond: Boolean) {
        if (isDiamond) {
            findViewById<CustomFontTextView>(R.id.setting_item_tv_diamond).visible()
            findViewById<ImageView>(R.id.setting_item_iv_diamond).visible()
        } else {
            findViewById<CustomFontTextView>(R.id.setting_item_tv_diamond).gone()
            findViewById<ImageView>(R.id.setting_item_iv_diamond).gone()
        }
    }
}
