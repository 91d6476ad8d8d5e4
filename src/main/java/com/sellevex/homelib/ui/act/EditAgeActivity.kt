/*
 * Lets the user pick an age from 13 to 99 on a wheel picker and saves it when they leave the
 * screen. initView fills the picker with labels and moves it to the stored age, onValueChange
 * keeps chooseAge in step with the wheel, and onBackPressed sends a changed age to the server,
 * stores it in AccountManager and returns it to the caller under the "AGE" extra. Picker index and
 * age always relate as age = index + 13.
 */
package com.sellevex.homelib.ui.act

import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.View

import cn.carbswang.android.numberpickerview.library.NumberPickerView

import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.widget.TopMenuBar
import com.sellevex.homelib.R
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.LogUtils
import com.zhpan.idea.utils.RxUtil

class EditAgeActivity : BaseActivity(),NumberPickerView.OnValueChangeListener {
    /**
     * A stored age of 0 counts as unset and becomes 18; because the back handler compares against
     * the raw stored 0, leaving without touching the wheel still submits 18.
     */
    private var chooseAge = if (AccountManager.getAge() == 0) 18 else AccountManager.getAge()
    override fun getLayoutResId(): Int = R.layout.activity_edit_age

    override fun initView() {
        findViewById<TopMenuBar>(R.id.top_menu_bar).setClickListener(this)
        // The 87 labels cover ages 13 through 99: index 0 shows "13" and index 86 shows "99".
        val display = Array(87) { "" }
        for (i in 0..86) display[i] = (i + 13).toString()//数组初始化 13 + i
        findViewById<NumberPickerView>(R.id.age_picker).refreshByNewDisplayedValues(display)
        findViewById<NumberPickerView>(R.id.age_picker).setContentTextTypeface(Typeface.createFromAsset(assets, "HurmeGeometricSans1_Bold.otf"))
        findViewById<NumberPickerView>(R.id.age_picker).postInvalidate()
        findViewById<NumberPickerView>(R.id.age_picker).setOnValueChangedListener(this)
        // A stored age of 25 gives index 12, and an unset age (0) gives 18 and index 5.
        findViewById<NumberPickerView>(R.id.age_picker).value = (if (AccountManager.getAge() == 0) 18 else AccountManager.getAge()) - 13 //计算出index
    }

    override fun initData() {
    }

    override fun onMyClick(v: View) {
        when(v.id){
            R.id.top_menu_bar_left_icon -> onBackPressed()
        }
    }

    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        LogUtils.d(TAG,"选中age---${newVal+13}")
        chooseAge = newVal + 13
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.top_to_bottom_close)
    }

    override fun onBackPressed() {
        // When the chosen age equals the stored one, nothing is sent or returned, and the screen
        // still closes.
        if(chooseAge != AccountManager.getAge()){
            RetrofitHelper.getApiService()
                        .setAge(chooseAge)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(object : ResponseObserver<String>(){
                            override fun onSuccess(response: String) {
                                if (ISDEBUG) {
                                    Log.i(marking + TAG + markingend, "设置 age 成功")
                                }
                            }
                        })
            // The age is stored locally right after subscribing, without waiting for onSuccess.
            AccountManager.setAge(chooseAge)
            //显示修改数据
            val intent = Intent()
            intent.putExtra("AGE",chooseAge)
            setResult(RESULT_OK,intent)
        }
        finish()
    }


}
