/*
 * Settings screen that shows the signed-in user's profile fields, opens an editor screen for each
 * one and refreshes that row when the editor returns RESULT_OK. initView routes every row's click
 * to onMyClick, and initData fills each row's value or warning flag from AccountManager's cached
 * user. After an editor closes, onActivityResult rereads only the changed field, picked by request
 * code. Rating the app sets a shared-preference flag, requests a reward and opens the store; the
 * amount waits in rewardDiamond until onResume shows and credits it. Logout and account deletion
 * call the server and, on success, close every activity and open LoginActivity.
 */
package com.sellevex.homelib.ui.act

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.zenrilix.utils.clearSnap
import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.markingend
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.skipToGooglePlay
import com.video.sdklib.SdkManager
import com.video.sdklib.utils.Tools
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.SettingItemView
import com.sellevex.baselib.widget.TopMenuBar
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.dialog.DialogDeleteAccount
import com.sellevex.homelib.ui.dialog.DialogGetCoins
import com.sellevex.homelib.ui.dialog.DialogLogOut
import com.zhpan.idea.eventbus.EventBusHelper
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil
import com.zhpan.idea.utils.ToastUtils

class SettingActivity : BaseActivity() {
    /**
     * Diamonds won by the rate-us reward, written by gainCommentReward's response and consumed,
     * then zeroed, by the next onResume; 0 means nothing is pending.
     */
    var rewardDiamond = 0
    /**
     * Holds the most recent reward dialog created by onResume; each new reward replaces it.
     */
    var dialogGetCoins: DialogGetCoins? = null

    override fun getLayoutResId(): Int = R.layout.activity_setting

    override fun initView() {
        findViewById<CustomFontTextView>(R.id.tv_version).text = getString(R.string.version, Tools.getVerName(this))
        // The top bar and every row below send their clicks to this activity's onMyClick.
        findViewById<TopMenuBar>(R.id.top_menu_bar).setClickListener(this)

        //setting item
        findViewById<SettingItemView>(R.id.setting_snap_name).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_snap_username).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_age).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_gender).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_photos).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_preferences).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_delete_account).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_country).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_rate_us).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_about_me).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_log_out).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.setting_terms).setOnClickListener(this)
        findViewById<SettingItemView>(R.id.contact_us).setOnClickListener(this)

        // Once the user has rated, the rate-us row drops its diamond badge; onResume repeats this
        // check so the badge also clears when the user comes back from the store.
        if (SPUtils.getInstance().getBoolean("isRate")) {
            findViewById<SettingItemView>(R.id.setting_rate_us).setIsDiamond(false)
        }
    }

    override fun initData() {
        // With no cached user, the rows keep their layout defaults and no warnings are set.
        val user = AccountManager.instance.userBean ?: return
        user.snapChatNickname?.let { findViewById<SettingItemView>(R.id.setting_snap_name).setValue(it) }
        // A null or empty username flags the row instead of showing a value; gender below follows
        // the same rule.
        user.snapChatUsername.let {
            if (it.isNullOrEmpty()) {
                findViewById<SettingItemView>(R.id.setting_snap_username).setWarning(true)
            } else {
                findViewById<SettingItemView>(R.id.setting_snap_username).setValue(it)
            }
        }
        // Age 0 counts as unset, so 0 shows a warning while, for example, 27 shows "27".
        if (user.age == 0) {
            findViewById<SettingItemView>(R.id.setting_age).setWarning(true)
        } else {
            findViewById<SettingItemView>(R.id.setting_age).setValue(user.age.toString())
        }
        user.gender.let {
            if (it.isNullOrEmpty()) {
                findViewById<SettingItemView>(R.id.setting_gender).setWarning(true)
            } else {
                findViewById<SettingItemView>(R.id.setting_gender).setValue(it)
            }
        }
        // Photos are flagged when the list is null or empty, preferences when the object is null.
        findViewById<SettingItemView>(R.id.setting_photos).setWarning(user.photos.isNullOrEmpty())
        findViewById<SettingItemView>(R.id.setting_preferences).setWarning(user.searchPreferences == null)

        user.countryCode?.let { findViewById<SettingItemView>(R.id.setting_country).setCountry(it) }
        // The about-me row shows the literal text "Null" when mood is null or empty and an empty
        // value otherwise; onActivityResult applies the same rule after REQUEST_MOOD.
        if (user.mood.isNullOrEmpty()) findViewById<SettingItemView>(R.id.setting_about_me).setValue("Null") else findViewById<SettingItemView>(R.id.setting_about_me).setValue("")
    }

    /**
     * The back arrow is matched by id, but each row is matched by comparing the clicked view with
     * the row looked up again. Rows that open an editor start it for a result, using a code from
     * the companion object, with a bottom-to-top animation.
     */
    override fun onMyClick(v: View) {
        if (v.id == R.id.top_menu_bar_left_icon) {
            finish()
        } else if (v == findViewById<View>(R.id.setting_snap_username)) {
            startActivityForResult(Intent(this, EditSnapUsernameActivity::class.java), REQUEST_SNAP_USERNAME)
            overridePendingTransition(R.anim.bottom_to_top_open, R.anim.fake_anim)
        } else if (v == findViewById<View>(R.id.setting_age)) {
            startActivityForResult(Intent(this, EditAgeActivity::class.java), REQUEST_AGE)
            overridePendingTransition(R.anim.bottom_to_top_open, R.anim.fake_anim)
        } else if (v == findViewById<View>(R.id.setting_gender)) {
            startActivityForResult(Intent(this, EditGenderActivity::class.java), REQUEST_GENDER)
            overridePendingTransition(R.anim.bottom_to_top_open, R.anim.fake_anim)
        } else if (v == findViewById<View>(R.id.setting_photos)) {
            startActivityForResult(Intent(this, EditPhotoActivity::class.java), REQUEST_PHOTO)
            overridePendingTransition(R.anim.bottom_to_top_open, R.anim.fake_anim)
        } else if (v == findViewById<View>(R.id.setting_preferences)) {
            startActivityForResult(Intent(this, EditPreferenceActivity::class.java), REQUEST_PREFERENCE)
            overridePendingTransition(R.anim.bottom_to_top_open, R.anim.fake_anim)
        } else if (v == findViewById<View>(R.id.setting_delete_account)) {
            EventStatistics.onEvent("click_delete_account")
            // The dialog's callback runs only on confirmation, and it logs the confirm event
            // before calling deleteAccount.
            DialogDeleteAccount(this) { EventStatistics.onEvent("confirm_delete_account"); deleteAccount() }.show()
        } else if (v == findViewById<View>(R.id.setting_country)) {
            startActivityForResult(Intent(this, EditCountryActivity::class.java), REQUEST_COUNTRY)
            overridePendingTransition(R.anim.bottom_to_top_open, R.anim.fake_anim)
        } else if (v == findViewById<View>(R.id.setting_rate_us)) {
            EventStatistics.onEvent("click_rate_us")
            // The flag is stored before the reward request is sent, so the reward is requested at
            // most once per saved preferences, even if the request fails; the store still opens on
            // every click.
            if (!SPUtils.getInstance().getBoolean("isRate")) {
                SPUtils.getInstance().put("isRate", true)
                gainCommentReward()
            }
            // Opening the store pauses this activity. If the reward response has arrived by the
            // time the user returns, onResume shows it; if not, it waits for a later onResume.
            skipToGooglePlay(this)
        } else if (v == findViewById<View>(R.id.setting_about_me)) {
            startActivityForResult(Intent(this, EditMoodActivity::class.java), REQUEST_MOOD)
            overridePendingTransition(R.anim.bottom_to_top_open, R.anim.fake_anim)
        } else if (v == findViewById<View>(R.id.setting_log_out)) {
            EventStatistics.onEvent("click_log_out")
            DialogLogOut(this) { EventStatistics.onEvent("confirm_log_out"); logout() }.show()
        } else if (v == findViewById<View>(R.id.setting_terms)) {
            val uri = Uri.parse("https://terms.example/terms.html")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            startActivity(intent)
        } else if (v == findViewById<View>(R.id.contact_us)) {
            val intent2 = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
            // The subject carries the app version, and the body starts with the user's Snap
            // username in brackets.
            intent2.data = Uri.parse("mailto:support@mail.example?subject=PBN v" + Tools.getVerName(this) + "&body=(" + AccountManager.getSnapUsername() + "):")
            startActivity(Intent.createChooser(intent2, "Send your words to our Email"))
        } else if (v == findViewById<View>(R.id.setting_snap_name)) {
            // The Snap name row has no editor; tapping it only shows this hint.
            ToastUtils.show("You can edit your Snap name directly from Snap")
        }
    }

    /**
     * 领取评价应用的钻石奖励
     */
    private fun gainCommentReward() {
        // The observer only stores the amount; the dialog and the balance update happen in
        // onResume. A null response stores 0, which onResume ignores.
        RetrofitHelper.getApiService().gainCommentAppReward()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(object : ResponseObserver<Int?>() {
                    override fun onSuccess(response: Int?) {
                        if (ISDEBUG) Log.i(marking + this@SettingActivity.TAG + markingend, "Gain comment diamond = $response")
                        rewardDiamond = response ?: 0
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        if (SPUtils.getInstance().getBoolean("isRate")) {
            findViewById<SettingItemView>(R.id.setting_rate_us).setIsDiamond(false)
        }
        // Example: a stored reward of 5 shows the dialog with 5, adds 5 to AccountManager's
        // balance and posts EVENT_USER_INFO_CHANGE so listeners refresh. rewardDiamond then resets
        // to 0, so a later resume does not credit it again.
        if (rewardDiamond > 0) {
            dialogGetCoins = DialogGetCoins(this, rewardDiamond)
            dialogGetCoins?.show()
            AccountManager.addDiamond(rewardDiamond)
            EventBusHelper.post(MessageEvent("EVENT_USER_INFO_CHANGE"))
        }
        rewardDiamond = 0
    }

    private fun deleteAccount() {
        // Unlike the reward call, this scheduler helper receives the activity and true. On
        // success, the cached user is cleared before the local snap data, and setOneSignalId is
        // sent without waiting for or using its result.
        RetrofitHelper.getApiService().deleteAccount()
                .compose(RxUtil.rxSchedulerHelper(this, true))
                .subscribe(object : ResponseObserver<String>() {
                    override fun onSuccess(response: String) {
                        AccountManager.instance.userBean = null
                        clearSnap(SdkManager.application)
                        RetrofitHelper.getApiService().setOneSignalId("")
                                .compose(RxUtil.rxSchedulerHelper())
                                .subscribe(object : ResponseObserver<String>() {
                                    override fun onSuccess(response: String) {}
                                })
                        //清空app所有已存activity
                        ActivityUtils.finishAllActivities()
                        // LoginActivity is started after finishAllActivities, so it is not among
                        // the activities being closed.
                        startActivity(Intent(this@SettingActivity, LoginActivity::class.java))
                    }
                })
    }

    private fun logout() {
        // On success, clears the local snap data, sends setOneSignalId without using its result,
        // closes all activities and opens LoginActivity.
        RetrofitHelper.getApiService().logout()
                .compose(RxUtil.rxSchedulerHelper(this, true))
                .subscribe(object : ResponseObserver<String>() {
                    override fun onSuccess(response: String) {
                        clearSnap(SdkManager.application)
                        RetrofitHelper.getApiService().setOneSignalId("")
                                .compose(RxUtil.rxSchedulerHelper())
                                .subscribe(object : ResponseObserver<String>() {
                                    override fun onSuccess(response: String) {}
                                })
                        //清空app所有已存activity
                        ActivityUtils.finishAllActivities()
                        startActivity(Intent(this@SettingActivity, LoginActivity::class.java))
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled editors change nothing. Every branch except the username one rereads its field
        // from AccountManager rather than from the Intent, so it shows whatever the editor saved
        // there.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_SNAP_USERNAME -> {
                    // The username comes back as the SNAP_USERNAME extra; if it is missing, the
                    // row keeps its previous value and warning.
                    if (data != null) {
                        val username = data.getStringExtra("SNAP_USERNAME")
                        if (username != null) {
                            findViewById<SettingItemView>(R.id.setting_snap_username).setValue(username)
                        }
                    }
                }
                REQUEST_AGE -> {
                    // getAge is shown as returned, so 0 would appear as "0" here instead of the
                    // warning set by initData.
                    findViewById<SettingItemView>(R.id.setting_age).setValue(AccountManager.getAge().toString())
                }
                REQUEST_GENDER -> {
                    AccountManager.getGender()?.let { findViewById<SettingItemView>(R.id.setting_gender).setValue(it) }
                }
                REQUEST_PREFERENCE -> {
                    // The preferences warning is only cleared here and is never set back on.
                    if (AccountManager.getPreference() != null) {
                        findViewById<SettingItemView>(R.id.setting_preferences).setWarning(false)
                    }
                }
                REQUEST_COUNTRY -> {
                    AccountManager.getCountryCode()?.let { findViewById<SettingItemView>(R.id.setting_country).setCountry(it) }
                }
                REQUEST_MOOD -> {
                    if (AccountManager.getMood().isNullOrEmpty()) findViewById<SettingItemView>(R.id.setting_about_me).setValue("Null")
                    else findViewById<SettingItemView>(R.id.setting_about_me).setValue("")
                }
                REQUEST_PHOTO -> {
                    // If the cached user is null, the expression counts as empty, so the warning
                    // turns on.
                    findViewById<SettingItemView>(R.id.setting_photos).setWarning(AccountManager.instance.userBean?.photos.isNullOrEmpty())
                }
            }
        }
    }

    companion object {
        /**
         * Request codes for the editor screens; onActivityResult dispatches on them, so each one
         * must be distinct.
         */
        private const val REQUEST_SNAP_USERNAME = 101
        private const val REQUEST_AGE = 102
        private const val REQUEST_GENDER = 103
        private const val REQUEST_COUNTRY = 104
        private const val REQUEST_PREFERENCE = 105
        private const val REQUEST_MOOD = 106
        private const val REQUEST_PHOTO = 107
    }
}
