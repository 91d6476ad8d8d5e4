/*
 * ViewPager adapter that shows each PhotosBean as a page holding its cover image. Unlike the
 * RecyclerView version, this adapter adds and removes the page views itself.
 */
package com.sellevex.homelib.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.video.baselibrary.ext.loadPic
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.bean.PhotosBean
import com.sellevex.homelib.R

class LotteryRecordAdapter2(val list: List<PhotosBean>,   val c: Context): PagerAdapter(){
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val v = LayoutInflater.from(c).inflate(R.layout.item_viewpage_userbean, null)
        v.findViewById<OvalImageView>(R.id.iv_cover)
            .loadPic(list[position].photoUrl)
        container.addView(v)
        // The page view itself serves as the key object, so isViewFromObject compares it directly
        // to the view and destroyItem casts it back to View.
        return v
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
