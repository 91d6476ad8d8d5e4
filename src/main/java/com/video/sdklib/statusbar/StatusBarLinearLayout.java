/*
 * A LinearLayout that reserves the status bar's height, read once from BarUtils when the view is
 * built. The use_type attribute defaults to 1 when absent. With 1, init swaps the top padding for
 * that height so the first child sits under the bar. With 0, onMeasure reports exactly that height
 * and acts as a spacer. Without an AttributeSet, type stays at its field default of 0.
 */
package com.video.sdklib.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.video.sdklib.R;

/**
 * 解决使用沉浸式状态栏时，状态栏和标题栏重叠问题
 * 添加该控件将会留出状态栏位置
 */
public class StatusBarLinearLayout extends LinearLayout {

    private int type;

    private int statusBarHeight;

    public StatusBarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        statusBarHeight = BarUtils.getStatusBarHeight();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            type = a.getInt(R.styleable.StatusBarHeightView_use_type, 1);
            a.recycle();
        }
        if(type == 1){
            // Only the top edge changes; left, right and bottom keep whatever padding the XML gave
            // them.
            setPadding(getPaddingLeft(),statusBarHeight,getPaddingRight(),getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(type == 0){
                // No child is measured here; the width follows the parent's spec as getDefaultSize
                // resolves it, and the height is the bar height alone.
                int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
                setMeasuredDimension(width, statusBarHeight);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
