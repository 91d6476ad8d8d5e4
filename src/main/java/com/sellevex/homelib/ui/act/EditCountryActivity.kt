/*
 * Shows every Country value in a searchable list, lets the adapter track one selection, and saves
 * a changed country when the user backs out. initRc fills the adapter with the full list, and
 * initData marks the stored country code and scrolls to it. onTextChanged replaces the adapter
 * contents with a filtered subset on every edit, and onBackPressed reads the adapter's
 * selectCountry to decide whether to call the server and update AccountManager. initData uses the
 * lateinit mAdapter, so initRc must already have run through initView.
 */
package com.sellevex.homelib.ui.act

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.video.sdklib.utils.Country
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.widget.ShapeCustomFontEditText
import com.sellevex.baselib.widget.TopMenuBar
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.adapter.CountryAdapter
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil

import java.util.Locale

class EditCountryActivity : BaseActivity() , TextWatcher{
    /**
     * The list is built once in enum declaration order and never changed, so each search filters
     * from the full set.
     */
    private val totalCountry by lazy { Country.values().toList() }
    private lateinit var mAdapter : CountryAdapter

    override fun getLayoutResId(): Int = R.layout.activity_edit_country

    override fun initView() {
        findViewById<TopMenuBar>(R.id.top_menu_bar).setClickListener(this)
        findViewById<ImageView>(R.id.iv_clear_search).setOnClickListener(this)
        initRc()
        initSearch()
    }

    private fun initRc() {
        findViewById<RecyclerView>(R.id.rc_country).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false )
        mAdapter =CountryAdapter(this, findViewById<RecyclerView>(R.id.rc_country))
        findViewById<RecyclerView>(R.id.rc_country).adapter = mAdapter
        mAdapter.refreshData(totalCountry)
    }
    private fun initSearch(){
        findViewById<ShapeCustomFontEditText>(R.id.et_search_country).addTextChangedListener(this)
    }

    override fun initData() {
        // If no code is stored, or none matches an iso2, nothing is preselected and the list stays
        // at its top.
        AccountManager.getCountryCode()?.let { iso2 ->
            totalCountry.firstOrNull { it.iso2 == iso2 }?.apply {
                mAdapter.setSelectPos(this)
            // The index comes from the adapter's current data, which here is still the full list
            // set by initRc.
            val index = mAdapter.getData().indexOf(this)
               findViewById<RecyclerView>(R.id.rc_country).scrollToPosition(index)
            } }
    }

    override fun onMyClick(v: View) {
        when {
            v.id== R.id.top_menu_bar_left_icon -> onBackPressed()
            // Clearing the text fires onTextChanged with empty input, and that brings back the
            // full list.
            v == findViewById<ImageView>(R.id.iv_clear_search) -> findViewById<ShapeCustomFontEditText>(R.id.et_search_country).setText("")
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (ISDEBUG) {
            Log.i(marking + TAG + markingend, "onTextChanged------$s")
        }
        // A null or empty query shows every country again.
        if(s.isNullOrEmpty()){
            mAdapter.refreshData(totalCountry)
        }else{
            val list = totalCountry.filter {
                // The query may match anywhere in the localized name, and case is ignored, so
                // typing "an" keeps every name that contains "an" or "AN".
                it.getName(this).lowercase(Locale.getDefault()).contains(s, true)
            }
            mAdapter.refreshData(list)
        }
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.top_to_bottom_close)
    }

    override fun onBackPressed() {
        // With no selection nothing is saved, and with a selection equal to the stored code
        // nothing is sent either.
        mAdapter.selectCountry?.let {
            if(it.iso2 != AccountManager.getCountryCode() ){
                // The request carries the iso2 code together with the name as localized for this
                // context.
                RetrofitHelper.getApiService()
                        .setCountry(it.iso2,it.getName(this))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(object : ResponseObserver<String>(){
                            override fun onSuccess(response: String) {
                                if (ISDEBUG) {
                                    Log.i(marking + TAG + markingend, "设置国家成功")
                                }
                            }
                        })
                AccountManager.setCountryCode(it.iso2)
                // The result only signals a change and carries no extras, while the new code
                // itself sits in AccountManager.
                setResult(RESULT_OK)
            }
        }

        finish()
    }
}
