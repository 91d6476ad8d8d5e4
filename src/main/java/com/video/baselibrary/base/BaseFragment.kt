/*
 * Base fragment that inflates setLayout() in onCreateView and sets TAG there. onActivityCreated
 * then runs initView before operate. The first onResume with a view calls onVisible, which calls
 * requestData, and the executed flag keeps that to one load. isUerCanSee follows the resumed and
 * paused state. Clicks are debounced the same way as in BaseActivity.
 */
package com.video.baselibrary.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.trello.rxlifecycle3.components.support.RxFragment
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.isContinuousClick
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend

abstract class BaseFragment : RxFragment(), View.OnClickListener {


    var TAG: String? = null

    /**
     * 第一次走onResume
     */
    var executed = false

    /**
     * Cached after first access; it throws if the host is not a BaseActivity or the fragment is
     * not attached at that moment.
     */
    val activity: BaseActivity by lazy { getActivity() as BaseActivity }

    abstract fun initView()

    /**
     * 加载数据  懒加载在onResume()中触发
     */
    abstract fun requestData()

    /**
     * view点击事件
     *
     * @param v
     */
    protected abstract fun onMyClick(v: View)

    /**
     * 获取布局id
     *
     * @return
     */
    @LayoutRes
    abstract fun setLayout(): Int

    /**
     * 业务处理
     */
    abstract fun operate()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        operate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TAG = "MyLog" + javaClass.simpleName
        return inflater.inflate(setLayout(), container, false)
    }

    override fun onClick(v: View) {
        if (isContinuousClick()) return
        onMyClick(v)
    }

    /**
     * Open, so subclasses can add to or replace the first-load step.
     */
    open fun onVisible() {
        if (ISDEBUG) Log.i(marking + TAG + markingend, "onVisible()")
        requestData()
    }

    /**
     * 判断用户是否可见
     */
    var isUerCanSee = false

    override fun onResume() {
        super.onResume()
        if (ISDEBUG) Log.i(marking + TAG + markingend, "onResume()")

        // Returning from the background calls onResume again, but executed stops a second load.
        if (!executed && view != null) {  //onResume绑定view了，一再次兼容切换后台的情况执行
            onVisible()
            executed = true
        }
        isUerCanSee = true
    }

    override fun onPause() {
        super.onPause()
        if (ISDEBUG) Log.i(marking + TAG + markingend, "onPause()")
        isUerCanSee = false
    }
}
