/*
 * Lets the user choose a search preference: a gender of male, female or both, and a scope of only
 * their country or worldwide. Each group shows one marker image that moves to the chosen row.
 * initData preselects rows from the stored preference. Each setSelect method keeps the row's
 * selected flag, the chosen string and the marker's constraints in step. On back, an unchanged
 * choice just closes the screen; a changed one is sent to the server, written to AccountManager,
 * logged as events, returned as RESULT_OK and announced with EVENT_PREFERENCE_CHANGE.
 */
package com.sellevex.homelib.ui.act

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.net.NetUtils
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.homelib.R
import com.zhpan.idea.eventbus.EventBusHelper
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil
import kotlinx.android.synthetic.main.activity_edit_preference.*

class EditPreferenceActivity : BaseActivity() {

    // Null until a setSelect call; initData calls both setters on every branch, so both hold
    // values after setup.
    private var selectGender: String? = null
    private var selectCountry: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_preference
    }

    override fun initView() {
        top_menu_bar.setClickListener(this)
        tv_male.setOnClickListener { setSelectGender(it) }
        tv_female.setOnClickListener { setSelectGender(it) }
        tv_both.setOnClickListener { setSelectGender(it) }
        tv_my_country.setOnClickListener { setSelectCountry(it) }
        tv_worldside.setOnClickListener { setSelectCountry(it) }
    }

    override fun initData() {
        val preference = AccountManager.getPreference()
        if (preference != null) {
            when {
                // A null gender falls back to male, and any value other than null, male or female
                // selects both.
                preference.gender == null || preference.gender == "male" -> setSelectGender(
                    tv_male
                )
                preference.gender == "female" -> setSelectGender(tv_female)
                else -> setSelectGender(tv_both)
            }
            when {
                // Only null or "worldside" selects worldwide; any other string, including "only my
                // country", selects the my-country row.
                preference.country == null || preference.country == "worldside" -> setSelectCountry(
                    tv_worldside
                )
                else -> setSelectCountry(tv_my_country)
            }
        } else {
            setSelectGender(tv_male)
            setSelectCountry(tv_worldside)
        }
    }

    override fun onMyClick(v: View) {
        when (v.id) {
            R.id.top_menu_bar_left_icon -> onBackPressed()
            else -> {
            }
        }
    }

    // Clears all three rows before marking v, so exactly one gender row stays selected.
    private fun setSelectGender(v: View) {
        tv_male.isSelected = false
        tv_female.isSelected = false
        tv_both.isSelected = false
        v.isSelected = true
        when (v) {
            tv_male -> selectGender = "male"
            tv_female -> selectGender = "female"
            tv_both -> selectGender = "both"
        }
        // Pins the marker's top and bottom to the chosen row, which centres it vertically on that
        // row; the params are assigned back so the view takes the new constraints.
        val params = iv_gender_select.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = v.id
        params.bottomToBottom = v.id
        iv_gender_select.layoutParams = params
    }

    private fun setSelectCountry(v: View) {
        tv_my_country.isSelected = false
        tv_worldside.isSelected = false
        v.isSelected = true
        when (v) {
            // These strings are what gets compared with the stored preference and sent to the
            // server, so they must match the values initData and onBackPressed test for.
            tv_my_country -> selectCountry = "only my country"
            tv_worldside -> selectCountry = "worldside"
        }
        val params = iv_country_select.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = v.id
        params.bottomToBottom = v.id
        iv_country_select.layoutParams = params
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.top_to_bottom_close)
    }

    override fun onBackPressed() {
        if (selectGender == null || selectCountry == null) {
            finish()
            return
        }
        // For example, a stored male/worldside with the same rows still chosen closes the screen
        // with no request and no RESULT_OK.
        if (selectGender == AccountManager.getPreference()?.gender
            && selectCountry == AccountManager.getPreference()?.country
        ) {
            finish()
            return
        }
        val param = NetUtils.preferenceParam(
            selectGender!!,
            selectCountry!!
        )
        // The request is not awaited: the local update, events and finish below run right away,
        // and the response is only logged in debug builds.
        RetrofitHelper.getApiService().setSearchPreferences(param).compose(RxUtil.rxSchedulerHelper())
            .subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(response: String) {
                    if (ISDEBUG) {
                        Log.i(marking + TAG + markingend, "设置偏好成功")
                    }
                }
            })
        // Makes sure the user bean holds a Preference object before AccountManager.setPreference
        // runs.
        if (AccountManager.instance.userBean?.searchPreferences == null) {
            AccountManager.instance.userBean?.searchPreferences = UserBean.Preference()
        }
        AccountManager.setPreference(selectGender!!, selectCountry!!)
        // Any gender other than male or female maps to the third event name, so "both" ends up
        // there.
        EventStatistics.onEvent(
            when (selectGender) {
                "male" -> "preference_gender_male"
                "female" -> "preference_gender_female"
                else -> "preference_fender_both"
            })
        EventStatistics.onEvent(
            when (selectCountry) {
                "only my country" -> "preference_only_my_country"
                else -> "preference_country_world_side"
            })
        // The result is set before finish so the caller receives RESULT_OK, and the event bus post
        // reaches listeners that are not waiting on this result.
        setResult(Activity.RESULT_OK)
        EventBusHelper.post(MessageEvent("EVENT_PREFERENCE_CHANGE"))
        finish()
    }
}
