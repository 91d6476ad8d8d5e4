/*
 * Draws a horizontal row of dots, one per pager page, whose selected state follows the pager's
 * current page. Each setter inflates one item layout per page, appends its ImageView to
 * mutableListView and adds it to the row. It then registers a listener that moves the selected
 * flag from selcctPs to the new position. The list index therefore equals the page position, which
 * the listener depends on. Both setters share mutableListView and selcctPs.
 */
package com.sellevex.homelib.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.sellevex.homelib.R

/**
 * The JvmOverloads constructors let the view be inflated from XML with or without a style
 * attribute.
 */
class MyIndicator @JvmOverloads constructor(
    var myContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(myContext,attrs,defStyleAttr){
    val mutableListView = arrayListOf<ImageView>() //数据集合
    var selcctPs=0  //选中的索引

    /**
     * Viepager2设置指示器
     */
    fun setViewpager2(viewPager2: ViewPager2){
        orientation=LinearLayout.HORIZONTAL
        // No adapter, or an item count of zero, adds no dots.
        for (i in 1..(viewPager2.adapter?.itemCount ?: 0)){
            // Inflates with no parent so that the LayoutParams set next take effect, and weight 1
            // gives each dot an equal share of the row.
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_myindicator,null )as ConstraintLayout
            itemView.layoutParams= LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1f)
            mutableListView.add(itemView.findViewById(R.id.iv_indicator))
            addView(itemView)
        }
        viewPager2.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            // Does nothing beyond super; dots change only when a page becomes selected, not during
            // a drag.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Moving from page 0 to page 2 deselects dot 0, selects dot 2 and leaves selcctPs at
            // 2.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mutableListView[selcctPs].isSelected=false
                mutableListView[position].isSelected=true
                selcctPs=position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

            }
        })
    }

    /**
     * ViewPager设置指示器
     */
     fun setViewpager(viewPager: ViewPager){
         orientation=LinearLayout.HORIZONTAL
         // Builds one dot per page from the adapter's count, in the same way as setViewpager2.
         for (i in 1..viewPager?.adapter?.count!!){
             val itemView = LayoutInflater.from(context).inflate(R.layout.item_myindicator,null )as ConstraintLayout
             itemView.layoutParams= LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1f)
             mutableListView.add(itemView.findViewById(R.id.iv_indicator))
             addView(itemView)
         }
         viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
             override fun onPageScrolled(
                 position: Int,
                 positionOffset: Float,
                 positionOffsetPixels: Int
             ) {

             }

             // Applies the same selection move as the ViewPager2 callback.
             override fun onPageSelected(position: Int) {
                 mutableListView[selcctPs].isSelected=false
                 mutableListView[position].isSelected=true
                 selcctPs=position
             }

             override fun onPageScrollStateChanged(state: Int) {

             }
         })
    }

}
