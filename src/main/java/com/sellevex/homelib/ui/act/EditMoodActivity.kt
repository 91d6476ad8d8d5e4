/*
 * Edits a free-text mood, with a counter showing how many of 300 characters remain, and saves it
 * when the user backs out. initData puts the user's nickname into the title and preloads any saved
 * mood. onTextChanged keeps the counter at 300 minus the text length. onBackPressed compares the
 * field with the stored mood before sending it to the server and updating AccountManager.
 */
package com.sellevex.homelib.ui.act

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.widget.CustomFontDrawableTextView
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.ShapeCustomFontEditText
import com.sellevex.baselib.widget.TopMenuBar
import com.sellevex.homelib.R
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil

class EditMoodActivity : BaseActivity(),TextWatcher {

    override fun getLayoutResId(): Int = R.layout.activity_edit_mood

    override fun initView() {
        initEt()
    }

    private fun initEt() {
        findViewById<TopMenuBar>(R.id.top_menu_bar).setClickListener(this)
        findViewById<ShapeCustomFontEditText>(R.id.et_mood).addTextChangedListener(this)
    }
    override fun initData() {
        val userBean = AccountManager.instance.userBean
        // Without a userBean neither the title nor the field is filled.
        userBean?.apply {
            findViewById<CustomFontDrawableTextView>(R.id.title1).text = getString(R.string.about_user,snapChatNickname)
            mood?.let{
                // setText also triggers onTextChanged, which updates the same counter.
                savedMood -> findViewById<ShapeCustomFontEditText>(R.id.et_mood).setText(savedMood)
                // A saved mood of 20 characters shows 280.
                findViewById<CustomFontTextView>(R.id.tv_mood_left_count).text = (300 - savedMood.length).toString()
            }
        }
    }
    override fun onMyClick(v: View) {
        when(v.id){
            R.id.top_menu_bar_left_icon -> onBackPressed()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (ISDEBUG) {
            Log.i(marking + TAG + markingend, "onTextChanged--s=$s--start=$start--before=$before--count=$count")
        }
        s?.let {
            // The count is recomputed from the full length each time and is not clamped, so 305
            // characters show -5.
            findViewById<CustomFontTextView>(R.id.tv_mood_left_count).text = (300 - it.length).toString()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.top_to_bottom_close)
    }

    override fun onBackPressed() {
        val mood = findViewById<ShapeCustomFontEditText>(R.id.et_mood).text?.toString()
        mood?.let {
            // Any difference, including a cleared field, is sent and saved, while identical text
            // skips both the request and the result.
            if (it != AccountManager.getMood()){
                RetrofitHelper.getApiService()
                        .setMood(it)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(object : ResponseObserver<String>(){
                            override fun onSuccess(response: String) {
                                if (ISDEBUG) {
                                    Log.i(marking + TAG + markingend, "设置mood成功")
                                }
                            }
                        })
                AccountManager.setMood(it)
                // No extras are attached, and the new text is available from AccountManager.
                setResult(RESULT_OK)
            }
        }

        finish()
    }


}
