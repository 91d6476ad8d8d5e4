/*
 * A full-screen dialog shows one user's profile: name, optional mood, avatar, age with country
 * flag, and a pager of photos that two tap zones step through. onViewCreated sizes and dims the
 * window, then hands the root view and the user to initUserInfo, which fills each view from that
 * bean. The tap handlers read the pager position and the photo count when each click happens.
 */
package com.sellevex.homelib.ui.dialog

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.video.baselibrary.ext.loadHead
import com.video.sdklib.base.BaseDialog
import com.video.sdklib.statusbar.StatusBarConstraintLayout
import com.video.sdklib.utils.Country
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.adapter.LotteryRecordAdapter
import com.sellevex.homelib.ui.card.MyIndicator

class DialogShowUserInfo(
    var mContext: Activity,
    var userBean: UserBean
) : BaseDialog(mContext) {
    override fun getLayoutId(): Int = R.layout.dialog_showuserinfo

    override fun onViewCreated(view: View) {

        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Darkens whatever lies behind the full-screen window.
        window!!.setDimAmount(0.8f)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // A tap anywhere on the background closes the dialog through dismissAndDestroy.
        findViewById<StatusBarConstraintLayout>(R.id.cl_bg).setOnClickListener { dismissAndDestroy() }
        initUserInfo(mRoot, userBean)
    }

    fun initUserInfo(view: View, userBean: UserBean) {
        view.findViewById<CustomFontTextView>(R.id.tv_name).text = userBean.snapChatNickname

        val mood = userBean.mood
        if (mood != null) {
            // An empty mood hides the line, and a null mood leaves it as the layout set it.
            view.findViewById<CustomFontTextView>(R.id.tv_mood).visibility = if (mood.isEmpty()) View.GONE else View.VISIBLE

            if (mood.isNotEmpty())
                view.findViewById<CustomFontTextView>(R.id.tv_mood).text = userBean.mood

        }

        view.findViewById<OvalImageView>(R.id.iv_head).loadHead(userBean.snapChatAvatar, 35, 35)
        // The first Country whose iso2 equals countryCode is used; with no match, tv_age is never
        // set, so the age is not shown either.
        val country = Country.values().toList().find { it.iso2 == userBean.countryCode }
        country?.run { view.findViewById<CustomFontTextView>(R.id.tv_age).text = "${userBean.age} $flagSymbols" }

        val viewPager: ViewPager2 = view.findViewById(R.id.viewpager2)

        // A null photo list leaves the pager without an adapter.
        viewPager.adapter = userBean.photos?.let { LotteryRecordAdapter(it, mContext) }
        // Keeps two pages on each side of the current one loaded.
        viewPager.offscreenPageLimit = 2
        val ivPoint: ImageView = view.findViewById(R.id.iv_point)
        ivPoint.visibility = View.GONE

        // Previous photo
        view.findViewById<View>(R.id.click_last).setOnClickListener {
            Log.e("devtag", "\u70b9\u51fb\u5de6\u8fb9")
            viewPager.apply {
                // On the first page the tap does nothing and logs no event.
                if (currentItem != 0) {
                    viewPager.currentItem = viewPager.currentItem - 1
                    EventStatistics.onEvent("click_left")
                }
            }


        }
        // Next photo
        view.findViewById<View>(R.id.click_next).setOnClickListener {
            Log.e("devtag", "\u70b9\u51fb\u53f3\u8fb9")
            viewPager.apply {
                // The last index is size minus one, so with 3 photos a step forward happens only
                // from positions 0 and 1, and only then is the event sent.
                if (currentItem != (userBean.photos?.size ?: 0) - 1) {
                    viewPager.currentItem = viewPager.currentItem + 1
                    EventStatistics.onEvent("click_right")
                }
            }


        }

        // Page indicator, only shown for more than one photo
        view.findViewById<MyIndicator>(R.id.view_myindiactor).setViewpager2(viewPager)

        // A null photo list counts as none. One photo or none hides the indicator.
        view.findViewById<MyIndicator>(R.id.view_myindiactor).visibility = if ((userBean.photos?.size ?: 0) > 1) View.VISIBLE else View.GONE


    }

}
