/*
 * ViewPager whose one-argument setCurrentItem switches pages without the smooth-scroll animation;
 * the two-argument overload keeps its inherited behaviour.
 */
package com.sellevex.homelib.ui.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerNoAnim extends ViewPager {

    public ViewPagerNoAnim(Context context) {
        super(context);
    }

    public ViewPagerNoAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
