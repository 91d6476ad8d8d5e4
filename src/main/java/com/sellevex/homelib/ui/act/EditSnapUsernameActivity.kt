/*
 * A screen for viewing and changing the user's SnapChat username. initView styles the description
 * text and routes both the top bar and the keyboard's Done action into onBackPressed. initData
 * fills the field from the cached user bean. onBackPressed decides whether to save. When it saves,
 * it sends the new name to the server, stores it in AccountManager and returns it to the caller
 * before finish plays the close animation.
 */
package com.sellevex.homelib.ui.act

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.ShapeCustomFontEditText
import com.sellevex.baselib.widget.TopMenuBar
import com.sellevex.homelib.R
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil

class EditSnapUsernameActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_edit_snap_username
    }

    override fun initView() {
        val str1 = resources.getString(R.string.setting_username_str1)
        val str2 = resources.getString(R.string.setting_username_str2)
        val span = SpannableString(str1 + str2)
        // Both spans cover only [0, str1.length), so str1 is grey and bold while str2 keeps the
        // view's own style; a 9-character str1 styles indices 0 to 8.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#6E7579")), 0, str1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 0, str1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<CustomFontTextView>(R.id.setting_username_desc).text = span

        findViewById<TopMenuBar>(R.id.top_menu_bar).setClickListener(this)
        // Done runs the same save check as the back arrow; other actions return false and get
        // default handling.
        findViewById<ShapeCustomFontEditText>(R.id.et_snap_username).setOnEditorActionListener(object :TextView.OnEditorActionListener
        {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId==EditorInfo.IME_ACTION_DONE){
                    onBackPressed()
                    return true
                }
                return false
            }

        })
    }

    override fun initData() {
        // The field is prefilled only when both the user bean and its snapChatUsername are
        // non-null.
        AccountManager.instance.userBean?.apply {
            this.snapChatUsername?.also {
                findViewById<ShapeCustomFontEditText>(R.id.et_snap_username).setText(it)
            }
        }
    }

    override fun onMyClick(v: View) {
        when (v.id) {
            R.id.top_menu_bar_left_icon -> onBackPressed()
        }
    }

    // Saves a changed, non-empty username before closing
    override fun onBackPressed() {
        val newUsername = findViewById<ShapeCustomFontEditText>(R.id.et_snap_username).text?.toString()
        // A save happens only for non-empty text that differs from AccountManager.getUsername();
        // unchanged or cleared text just finishes with no result set.
        if (newUsername != null && newUsername.isNotEmpty() && newUsername != AccountManager.getUsername()) {
            // The request is fire-and-forget: success only logs in debug builds, and the local
            // value and result below are set at once, without waiting for the response.
            RetrofitHelper.getApiService().setSnapCharUsername(newUsername).compose(RxUtil.rxSchedulerHelper<String>()).subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(response: String) {
                    if (ISDEBUG) {
                        Log.i(marking + this@EditSnapUsernameActivity.TAG + markingend, "设置SnapChat Username 成功")
                    }
                }
            })
            AccountManager.setUsername(newUsername)
            val intent = Intent()
            // The caller reads the new name from the "SNAP_USERNAME" extra alongside RESULT_OK.
            intent.putExtra("SNAP_USERNAME", newUsername)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Every exit goes through finish, so this close animation plays each time; 0 means no
        // enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.top_to_bottom_close)

    }
}
