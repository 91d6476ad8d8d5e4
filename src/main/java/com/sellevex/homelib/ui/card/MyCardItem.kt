/*
 * Builds the swipe-card view for one user: it inflates a card layout and fills in the name, the
 * optional mood, the avatar, the age with a country flag, and a photo pager with its dot
 * indicator. Two tap zones step the pager back and forward one photo. A menu button opens a report
 * popup. Each step reads the pager's currentItem at tap time, so the card itself keeps no page
 * state. The init block sets the swipe settings inherited from BaseCardItem.
 */
package com.sellevex.homelib.ui.card

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.video.baselibrary.ext.loadHead
import com.video.baselibrary.utils.log
import com.video.sdklib.utils.Country
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.util.PhotoChooseUtils
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.adapter.LotteryRecordAdapter
import com.zhpan.idea.utils.ToastUtils

class MyCardItem(
    var context: Activity,
    val userBean: UserBean
) :
    BaseCardItem(context) {

    var TAG = this.javaClass.simpleName

    /**
     * Inflates a fresh layout on every call and ignores convertView; the root view carries the
     * user bean as its tag.
     */
    override fun getView(convertView: View?, parent: ViewGroup): View {
        val itemHome = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_userbean, parent, false)
        itemHome.tag = userBean
        itemHome.findViewById<CustomFontTextView>(R.id.tv_name).text =
            userBean.snapChatNickname
        // A null mood leaves the mood view at its layout defaults, while an empty mood hides it.
        userBean.mood?.let {
            itemHome.findViewById<CustomFontTextView>(R.id.tv_mood).visibility =
                if (it.isEmpty())
                    View.GONE
                else
                    View.VISIBLE
            if (it.isNotEmpty())
                itemHome.findViewById<CustomFontTextView>(R.id.tv_mood).text =
                    userBean.mood
        }
        itemHome.findViewById<OvalImageView>(R.id.iv_head).loadHead(
            userBean.snapChatAvatar,
            35,
            35
        )
        // Matches the user's countryCode against each Country's iso2. With no match the age view
        // is never set, so age appears only together with a flag, as in "25 " followed by the flag
        // symbols.
        val country =
            Country.values().toList()
                .firstOrNull {
                    it.iso2 == userBean.countryCode
                }
        country?.let {
            itemHome.findViewById<CustomFontTextView>(R.id.tv_age).text =
                userBean.age.toString() + " " + country.flagSymbols
        }
        // Null photos give the pager a null adapter, and the indicator then adds no dots.
        itemHome.findViewById<ViewPager2>(R.id.viewpager2).adapter =
            userBean.photos?.let { it1 -> LotteryRecordAdapter(it1, mContext) }
        // Keeps two pages on each side of the current photo built, so tapping through photos does
        // not wait on layout.
        itemHome.findViewById<ViewPager2>(R.id.viewpager2).offscreenPageLimit = 2

        itemHome.findViewById<ImageView>(R.id.iv_point).setOnClickListener {
            // The popup listener branches on the clicked view's id. Report only logs and shows a
            // success toast; no request is sent from here.
            PhotoChooseUtils.showPopupWindowBlankAndReport(context, View.OnClickListener {
                when (it.id) {
                    R.id.pop_report -> {//report
                        TAG.log("pop_report")
                        ToastUtils.show(context.getString(R.string.Success))
                    }
                    R.id.pop_cancel -> {
                        TAG.log("pop_cancel")
                    }
                }
            })
        }
        itemHome.findViewById<View>(R.id.click_last).setOnClickListener {
            Log.e("cardtap", "点击左边")
                // Stops on the first photo; otherwise it jumps back one page without animation,
                // and only an actual move is counted as a click_left event.
                if(itemHome.findViewById<ViewPager2>(R.id.viewpager2).currentItem==0) return@setOnClickListener
                itemHome.findViewById<ViewPager2>(R.id.viewpager2)
                    .setCurrentItem(
                        itemHome.findViewById<ViewPager2>(R.id.viewpager2).currentItem - 1, false
                    )
                EventStatistics.onEvent("click_left")
        }
        itemHome.findViewById<View>(R.id.click_next).setOnClickListener {
            Log.e("cardtap", "点击右边")
                // Stops on the last index, so three photos stop at index 2.
                if(itemHome.findViewById<ViewPager2>(R.id.viewpager2).currentItem==userBean.photos!!.size-1) return@setOnClickListener
                itemHome.findViewById<ViewPager2>(R.id.viewpager2)
                    .setCurrentItem(itemHome.findViewById<ViewPager2>(R.id.viewpager2).currentItem + 1, false)
                EventStatistics.onEvent("click_right")
        }
        itemHome.findViewById<MyIndicator>(R.id.view_myindiactor).setViewpager2(
            itemHome.findViewById<ViewPager2>(R.id.viewpager2)
        )
        // Shows the dots only when there are at least two photos.
        itemHome.findViewById<MyIndicator>(R.id.view_myindiactor).visibility =
            if (userBean.photos?.size!! > 1) View.VISIBLE else View.GONE
        return itemHome
    }

    /**
     * Runs when the card is constructed, so the swipe and rotation settings are in place before
     * BaseCardItem handles any drag.
     */
    init {
        fastDismissAllowed = false //快滑退出
        maxRotation = 2 //旋转程度
        swipeDir = 3
        dismissDir = 3
    }
}
