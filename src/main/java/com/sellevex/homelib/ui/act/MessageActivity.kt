/*
 * Shows two MessageFragment pages in a ViewPager under two tab views. initData builds the
 * fragments with "type" 0 and 1 and installs the adapter. The pager's page listener and the tab
 * clicks both go through changeTab or setCurrentItem, so the highlighted tab follows the visible
 * page. The intent's "type" extra picks the starting page.
 */
package com.sellevex.homelib.ui.act

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.video.baselibrary.base.BaseActivity
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.fragment.MessageFragment
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity(){
    override fun getLayoutResId(): Int {
        return R.layout.activity_message
    }

    override fun initView() {
        top_menu_bar.setClickListener(this)
        top_menu_bar.setCenterIconWith(24,30)
    }

    override fun initData() {
        // A missing extra opens the first page.
        specialIndex = intent.getIntExtra("type",0)
        val list = ArrayList<MessageFragment>()
        val likeMeFragment = MessageFragment()
        val likeMeBundle = Bundle()
        likeMeBundle.putInt("type",0)
        likeMeFragment.arguments = likeMeBundle
        list.add(likeMeFragment)
        val myLikeFragment = MessageFragment()
        val myLikeBundle = Bundle()
        myLikeBundle.putInt("type",1)
        myLikeFragment.arguments = myLikeBundle
        list.add(myLikeFragment)
        // The adapter serves a fixed list of two fragments, so only positions 0 and 1 exist.
        message_vp.adapter = object : FragmentPagerAdapter(supportFragmentManager){
            override fun getItem(position: Int): Fragment = list[position]
            override fun getCount(): Int = list.size
        }
        message_vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                changeTab(position)
            }
        })
        // Tab 0 is marked before the jump. With specialIndex 1, setCurrentItem changes the page,
        // onPageSelected fires and changeTab(1) moves the mark. With specialIndex 0, no page
        // change happens and this call keeps the first tab marked.
        changeTab(0)
        message_like_me.setOnClickListener(this)
        message_my_like.setOnClickListener(this)
        message_vp?.setCurrentItem(specialIndex)
    }

    var specialIndex = 0

    // pos 0 marks only message_like_me and pos 1 only message_my_like; any other value leaves both
    // unmarked.
    fun changeTab(pos:Int){
        message_like_me.isSelected = pos == 0
        message_my_like.isSelected = pos == 1
    }

    override fun onMyClick(v: View) {
        when(v){
            message_like_me -> {
                message_vp?.setCurrentItem(0)
            }
            message_my_like -> {
                message_vp?.setCurrentItem(1)
            }
            // The back icon is found inside top_menu_bar on each click and compared with the
            // clicked view, which closes the screen.
            top_menu_bar.findViewById<View>(R.id.top_menu_bar_left_icon)->{
                finish()
            }
        }
    }
}
