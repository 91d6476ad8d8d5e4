/*
 * Fragment base for pages that load data only when the user can see them, driven by
 * userVisibleHint as ViewPager adapters set it. The first load runs once, guarded by executed. It
 * starts from setUserVisibleHint if the view already exists; otherwise onViewCreated starts it if
 * the hint was already true. A page object is passed as the Serializable argument "data", either
 * through newInstance or through updateArguments.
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
import java.io.Serializable

abstract class BaseRefreshFragment<T> : RxFragment(), View.OnClickListener {

    /**
     * Sets arguments on this same instance and returns it; a bean that is not Serializable throws
     * a ClassCastException.
     */
    fun newInstance(bean: T): BaseRefreshFragment<*> {
        val bundle = Bundle()
        bundle.putSerializable("data", bean as Serializable)
        arguments = bundle
        return this
    }

    var TAG: String? = null

    /**
     * 第一次走onResume
     */
    var executed = false

    /**
     * Only updateArguments assigns this; newInstance writes only the bundle.
     */
    var bean:T?=null

    val activity: BaseActivity by lazy { getActivity() as BaseActivity }

    abstract fun initView()

    /**
     * 加载数据  在页面对用户可见时懒加载
     */
    abstract fun requestData()



    fun updateArguments(bean: T) {
        this.bean = bean
        // If arguments is null, only the field is updated.
        arguments?.putSerializable("data", bean as Serializable)
    }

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

    /**
     * Covers the case where the hint became true before the view existed, which setUserVisibleHint
     * skipped because view was null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 判断是否可见并且判断有没有执行过数据初始化
        if (!executed && userVisibleHint) {
            // 加载页面
            onVisible()
            // 标志数据初始化完成
            executed = true
        }
    }
    override fun onClick(v: View) {
        if (isContinuousClick()) return
        onMyClick(v)
    }



    /**
     * The pager can call this before onCreateView, when TAG is still null, so the log shows
     * "null".
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (ISDEBUG) Log.i(marking + TAG + markingend, "setUserVisibleHint==$isVisibleToUser")
        // 判断是否可见并且判断有没有执行过数据初始化
        if (isVisibleToUser && !executed && view != null) {
            // 加载页面
            onVisible()
            // 标志数据初始化完成
            executed = true
        }
    }

    /**
     * Not open, unlike the version in BaseFragment.
     */
    fun onVisible() {
        if (ISDEBUG) Log.i(marking + TAG + markingend, "onVisible()")
        requestData()
    }

    /**
     * 判断用户是否可见
     */
    var isUerCanSee = false

    /**
     * Tracks only resumed and paused state, apart from userVisibleHint, so a resumed but
     * off-screen page reads true.
     */
    override fun onResume() {
        super.onResume()
        isUerCanSee = true
    }

    override fun onPause() {
        super.onPause()
        isUerCanSee = false
    }
}
