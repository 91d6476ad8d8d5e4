/*
 * Offers a two-way male/female choice and saves a changed choice when the user backs out. Clicks
 * on both text rows go to setSelectView, which records "male" or "female", marks the tapped row
 * selected and moves the check image beside that row by rewriting its constraints. initData
 * preselects the stored value, and onBackPressed sends a different value to the server, stores it
 * and returns it under the "GENDER" extra.
 */
package com.sellevex.homelib.ui.act

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.TopMenuBar
import com.sellevex.homelib.R
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil

class EditGenderActivity : BaseActivity() {
    /**
     * This stays null only until initData runs, because initData always selects one row.
     */
    private var selectGender : String? = null
    override fun getLayoutResId(): Int = R.layout.activity_edit_gender
    override fun initView() {
        findViewById<TopMenuBar>(R.id.top_menu_bar).setClickListener(this)
        findViewById<CustomFontTextView>(R.id.tv_male).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                setSelectView(view)
            }
        })
        findViewById<CustomFontTextView>(R.id.tv_female).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                setSelectView(view)
            }
        })
    }
    override fun initData() {
        // A stored "male" selects the male row, any other stored string selects female, and no
        // stored gender falls back to male.
        AccountManager.getGender()?.let {
            if(it == "male"){
                setSelectView(findViewById<CustomFontTextView>(R.id.tv_male))
            }else{
                setSelectView(findViewById<CustomFontTextView>(R.id.tv_female))
            }
        }?:setSelectView(findViewById<CustomFontTextView>(R.id.tv_male))
    }
    override fun onMyClick(v: View) {
        when(v.id){
            R.id.top_menu_bar_left_icon -> onBackPressed()
        }
    }

    private fun setSelectView(v:View){
        // Views are compared by identity against fresh lookups, and a view that is neither row
        // leaves selectGender as it was.
        when(v){
            findViewById<CustomFontTextView>(R.id.tv_male) -> selectGender = "male"
            findViewById<CustomFontTextView>(R.id.tv_female) -> selectGender = "female"
        }
        // Both rows are cleared first so that only the tapped row ends up selected.
        findViewById<CustomFontTextView>(R.id.tv_male).isSelected = false
        findViewById<CustomFontTextView>(R.id.tv_female).isSelected = false
        v.isSelected = true
        // Pinning the indicator's top and bottom to the tapped row lines it up vertically with
        // that row, and assigning the params back applies the change.
        val layoutParams = findViewById<ImageView>(R.id.iv_gender_select).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = v.id
        layoutParams.bottomToBottom = v.id
        findViewById<ImageView>(R.id.iv_gender_select).layoutParams = layoutParams
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.top_to_bottom_close)
    }

    override fun onBackPressed() {
        selectGender?.let {
            if(it != AccountManager.getGender()){
                RetrofitHelper.getApiService()
                        .setGender(it)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(object : ResponseObserver<String>(){
                            override fun onSuccess(response: String) {
                                if (ISDEBUG) {
                                    Log.i(marking + TAG + markingend, "设置性别成功")
                                }
                            }
                        })
                // The gender is stored locally without waiting for the server reply.
                AccountManager.setGender(it)
                val intent = Intent()
                intent.putExtra("GENDER",selectGender)
                setResult(RESULT_OK,intent)
            }
        }

        finish()
    }

}
