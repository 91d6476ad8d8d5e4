/*
 * Text view that picks a bundled typeface from the textFont attribute and can draw its text struck
 * through. The shorter constructors chain into the three-argument one with null attributes and a
 * zero default style, so every construction path reads the same attributes.
 */
package com.sellevex.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sellevex.baselib.R;

/**
 * 自定义字体TextView
 *
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        // An unset textFont defaults to 1, so only an explicit 0 selects the bold face; any other
        // value gets the regular face.
        int font = typedArray.getInt(R.styleable.CustomFontTextView_textFont, 1);
        boolean isStrke = typedArray.getBoolean(R.styleable.CustomFontTextView_strike,false);
        typedArray.recycle();

        if (font == 0) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "HurmeGeometricSans1_Bold.otf"));
        } else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "HurmeGeometricSans1_Regular.otf"));
        }
        // The strike flag is OR-ed into the existing paint flags so flags already set stay on.
        if(isStrke)
            getPaint().setFlags(getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);
    }
}
