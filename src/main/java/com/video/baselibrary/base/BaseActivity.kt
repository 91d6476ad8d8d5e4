/*
 * Base activity whose onCreate runs a fixed order of steps: lock to portrait unless it is a
 * dialog, inflate and set the layout, make the status bar translucent, then getIntentData, then
 * initView, initTitleBar and initData. Subclasses can skip those last three by setting isInitFalse
 * in getIntentData. Clicks go through onClick, which drops rapid repeats using the shared
 * isContinuousClick check. onPause resets the shared lastClickTime, so the first click on the next
 * screen is not taken as a repeat.
 */
package com.video.baselibrary.base

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.video.baselibrary.utils.isContinuousClick
import com.video.baselibrary.utils.log
import com.video.baselibrary.utils.lastClickTime
import com.video.sdklib.statusbar.CP_StatusBarUtil
import com.zhpan.idea.utils.ToastUtils

abstract class BaseActivity : RxAppCompatActivity(), View.OnClickListener {


    var TAG: String? = null
    lateinit var activity: BaseActivity
    /**
     * Only the check after getIntentData reads this, so it must be set there or earlier to have
     * any effect.
     */
    var isInitFalse = false //true初始化失败 不在走初始化步骤,提高用户体验


    /**
     * 是否作为dialog形式显示，false则强制竖屏显示
     */
    open fun isDialogActivity(): Boolean {
        return false
    }

    /**
     * 前置方法
     */
    protected open fun getIntentData() {}

    /**
     * 获取布局ID
     * @return
     */
    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * 初始化View
     */
    protected abstract fun initView()

    /**
     * 标题设置
     */
    protected open fun initTitleBar() {}

    /**
     * 加载数据
     */
    protected abstract fun initData()

    /**
     * View点击事件
     * @param v
     */
    protected abstract fun onMyClick(v: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView, so the layout is built in the locked orientation.
        if (!isDialogActivity()) requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        activity = this
        // The cast throws a ClassCastException if the layout root is not a ViewGroup.
        val view = View.inflate(this, getLayoutResId(), null) as ViewGroup//绘制布局

        setContentView(view)
        CP_StatusBarUtil.setTranslucentStatus(this);
        // When dark status bar icons cannot be applied, this falls back to a transparent status
        // bar color.
        if (!CP_StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            CP_StatusBarUtil.setWindowStatusBarColor(this, android.R.color.transparent)
        }

        // onDestroy reads TAG with !!, which relies on this assignment in onCreate.
        TAG = "MyLog" + this.javaClass.simpleName
        log(TAG!!, "----------->onCreate")

        getIntentData()

        if (isInitFalse) return  //初始化失败 不在走初始化步骤,提高用户体验

        initView()

        initTitleBar()

        initData()

    }

    /**
     * 为了防止快速点击的简便set
     * @param v
     */
    override fun onClick(v: View) {
        if (isContinuousClick()) return
        onMyClick(v)
    }

    /**
     * 显示toast
     */
    protected fun showToast(msg: String) {
        ToastUtils.show(msg)
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * 离开页面时重置上次点击时间
     */
    override fun onPause() {
        super.onPause()
        // lastClickTime is top-level state shared by every screen.
        lastClickTime = 0
    }


    override fun onDestroy() {
        super.onDestroy()
        log(TAG!!, "----------->onDestroy")
    }
}
