/*
 * Shows the signed-in user's profile (avatar, nickname, country, mood, photos and a share count)
 * and routes taps to settings, the mood and photo editors, or a share to Snapchat. The screen is
 * rebuilt from AccountManager's user bean on every resume, so edits made in the launched editors
 * appear once the user comes back. Clicks are dispatched in onMyClick by comparing the tapped view
 * with views looked up by id. A share that some activity accepts bumps a counter kept in SPUtils.
 */
package com.sellevex.homelib.ui.act

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.loadHead
import com.video.baselibrary.ext.visible
import com.video.baselibrary.widget.shapeview.ShapeRelativeLayout
import com.video.sdklib.utils.Country
import com.video.sdklib.widget.OvalImageView
import com.video.sdklib.widget.shapeview.ShapeView
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.ShapeCustomFontTextView
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.adapter.PhotoListAdapter

class UserInfoActivity : BaseActivity() {

    /**
     * Created on first access in initView; the same instance gets new photo lists from
     * refreshUserInfo on each resume.
     */
    private val mPhotoAdapter: PhotoListAdapter by lazy {
        PhotoListAdapter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // The photo strip scrolls sideways, in normal (not reversed) order.
        findViewById<RecyclerView>(R.id.rc_photo).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rc_photo).adapter = mPhotoAdapter

        findViewById<ShapeRelativeLayout>(R.id.edit_mood_lay).setOnClickListener(this)
        findViewById<ShapeRelativeLayout>(R.id.edit_photo_lay).setOnClickListener(this)
        findViewById<ShapeRelativeLayout>(R.id.share_lay).setOnClickListener(this)
    }

    /**
     * Left empty: the screen is filled in onResume instead, so it is refreshed after every return
     * from another screen.
     */
    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so changes made in EditMoodActivity,
        // EditPhotoActivity or SettingActivity are shown.
        refreshUserInfo()
    }


    override fun onMyClick(v: View) {
        // Each branch compares the tapped view by equality with the view found for one id; a view
        // matching none of them does nothing.
        if (v == findViewById<ImageView>(R.id.iv_back)) {
            finish()
        } else if (v == findViewById<ImageView>(R.id.iv_setting)) {
            startActivity(Intent(this, SettingActivity::class.java))
        } else if (v == findViewById<ShapeRelativeLayout>(R.id.edit_mood_lay)) {
            startActivity(Intent(this, EditMoodActivity::class.java))
            // Called right after startActivity so the editor opens with the bottom_to_top_open
            // animation.
            this.overridePendingTransition(
                R.anim.bottom_to_top_open,
                R.anim.fake_anim
            )
        } else if (v == findViewById<ShapeRelativeLayout>(R.id.edit_photo_lay)) {
            startActivity(Intent(this, EditPhotoActivity::class.java))
            this.overridePendingTransition(
                R.anim.bottom_to_top_open,
                R.anim.fake_anim
            )
        } else if (v == findViewById<ShapeRelativeLayout>(R.id.share_lay)) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The intent names one Snapchat activity directly; if it is not installed,
            // startActivity throws ActivityNotFoundException and the catch below shows a toast and
            // returns.
            shareIntent.setClassName("com.snapchat.android", "com.snap.mushroom.MainActivity")
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Match and make new snap friends all around the world\uD83D\uDC49\uD83D\uDC49\uD83D\uDC49 https://share.example/app"
            )
            shareIntent.type = "text/plain"
            // Starts the target in a new task.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                showToast(getString(R.string.install_snap_first))
                return
            }
            // Counts only a share that an activity took.
            addShareCount()
        }
    }

    private fun refreshUserInfo() {
        // If there is no user bean, the profile fields are left as they are, but the settings dot
        // and share count are still updated.
        val userData = AccountManager.instance.userBean
        userData?.let {
            findViewById<OvalImageView>(R.id.iv_avatar).loadHead(it.snapChatAvatar, 35, 35)
            val nickname = it.snapChatNickname
            if (nickname != null) {
                findViewById<CustomFontTextView>(R.id.tv_name).setText(nickname)
            }
            // A code matching no Country leaves both country views as they were, neither filled
            // nor hidden.
            if (it.countryCode != null && it.countryCode!!.isNotEmpty()) {
                val country: Country? = Country.values().toList().firstOrNull { item: Country ->
                    item.iso2 == it.countryCode
                }

                country?.let {
                    findViewById<TextView>(R.id.tv_country_emoji).text = it.flagSymbols
                    findViewById<CustomFontTextView>(R.id.tv_country_name).text =
                        it.getName(this)
                    findViewById<TextView>(R.id.tv_country_emoji).visible()
                    findViewById<CustomFontTextView>(R.id.tv_country_name).visible()
                }
            } else {
                findViewById<TextView>(R.id.tv_country_emoji).gone()
                findViewById<CustomFontTextView>(R.id.tv_country_name).gone()
            }
            // Null or empty mood shows the R.string.Null text in place of a blank.
            if (it.mood.isNullOrEmpty()) {
                findViewById<ShapeCustomFontTextView>(R.id.tv_mood).text = getString(R.string.Null)
            } else {
                findViewById<ShapeCustomFontTextView>(R.id.tv_mood).text = it.mood
            }

            mPhotoAdapter.refreshData(it.photos)
        }
        // The dot stays visible until AccountManager reports the profile as complete.
        findViewById<ShapeView>(R.id.setting_point).visibility =
            if (AccountManager.hasPerfectInfo()) View.GONE else View.VISIBLE
        refreshShareCount()
    }

    private fun refreshShareCount() {
        val shareCount = SPUtils.getInstance().getInt("yada_share_count")
        // The label is filled from the size of AccountManager's completeAddUserCount.
        findViewById<CustomFontTextView>(R.id.tv_share_count).text =
            getString(
                R.string.share_count,
                AccountManager.instance.completeAddUserCount.size
            )
    }

    private fun addShareCount() {
        var shareCount = SPUtils.getInstance().getInt("yada_share_count")
        // SPUtils.getInt with no default returns -1 for a missing key, so a first share reads -1,
        // clamps to 0 and stores 1.
        if (shareCount < 0) {
            shareCount = 0
        }
        shareCount++
        SPUtils.getInstance().put("yada_share_count", shareCount)
    }
}
