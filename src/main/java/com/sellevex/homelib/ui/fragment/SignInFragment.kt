package com.sellevex.homelib.ui.fragment

import android.os.Handler
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.video.baselibrary.base.BaseFragment
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.video.sdklib.utils.TimeUtil
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.DailySignInfo
import com.sellevex.baselib.bean.TaskBean
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.adapter.TaskSignInAdapter
import com.sellevex.homelib.ui.dialog.DialogGetCoins
import com.zhpan.idea.eventbus.EventBusHelper
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil

/**
 * Daily sign-in screen: a seven-column grid of reward days and one button that either claims
 * today's reward or counts down to the next claim.
 */
class SignInFragment : BaseFragment() {

    lateinit var adpter: TaskSignInAdapter
    // Remaining cooldown until the next sign-in, in milliseconds
    var leftTime: Long = 0
    /**
     * Filled once at construction from the global config. It is empty when the config is null, and
     * the !! throws if the config exists without reward entries.
     */
    var dataList: ArrayList<TaskBean> = ArrayList<TaskBean>().apply {
        AccountManager.instance.globalConfig?.let { config ->
            config.dailySignRewardConfigs!!.forEach {
                add(it)
            }
        }
    }

    /**
     * Message 1 is a one-second tick. Each tick takes 1000 ms off leftTime and clamps at 0. When
     * less than a whole second remains it ends the countdown: initAddDay while today still counts
     * as signed, otherwise initEvevyDay; else it shows the remaining seconds and posts the next
     * tick. For example, 2500 becomes 1500 and shows 1 second, then 500 ends the countdown.
     */
    var myHandler = Handler(Handler.Callback {

        if (ISDEBUG) {
            Log.i(marking + TAG + markingend, "\u5012\u8ba1\u65f6==$leftTime")
        }

        leftTime -= 1000
        if (leftTime < 0) leftTime = 0
        if (leftTime / 1000 == 0L) {
            if (ISDEBUG) {
                Log.i(marking + TAG + markingend, "\u5012\u8ba1\u65f6\u7ed3\u675f")
            }
            if (AccountManager.instance.dailySignInfo?.isTodaySigned == true) initAddDay() else initEvevyDay()
        } else {
            view!!.findViewById<CustomFontTextView>(R.id.tv_task).text = TimeUtil.getTimeDifference(leftTime / 1000)
            sendDelayed(1)
        }

        return@Callback false
    })

    override fun setLayout(): Int = R.layout.fragment_signin

    override fun initView() {
        view!!.findViewById<CustomFontTextView>(R.id.tv_task).isSelected = true

        adpter = TaskSignInAdapter(activity)
        view!!.findViewById<RecyclerView>(R.id.rc_task).adapter = adpter
        view!!.findViewById<RecyclerView>(R.id.rc_task).layoutManager = StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
        getData()
        if (ISDEBUG) {
            Log.i(marking + TAG + markingend, "\u521d\u59cb\u5316")
        }
    }

    /**
     * Refreshes the list and either starts the cooldown countdown or enables claiming.
     */
    fun initEvevyDay() {
        adpter.refreshData(dataList)
        removeDelayed(2)
        AccountManager.instance.dailySignInfo?.let {
            if (it.isTodaySigned) {
                // toLong comes before the multiply, so the millisecond value is computed in Long.
                // For example, 3600 s becomes 3,600,000 ms.
                leftTime = it.cdTimeInSeconds.toLong() * 1000
                nextSignInTime()
            } else {
                view!!.findViewById<CustomFontTextView>(R.id.tv_task).isSelected = false
                view!!.findViewById<CustomFontTextView>(R.id.tv_task).text = activity.getString(R.string.Claim)
            }
        }
    }

    override fun operate() {
        view!!.findViewById<CustomFontTextView>(R.id.tv_task).setOnClickListener(this)
    }

    override fun onMyClick(v: View) {
        when (v) {
            view!!.findViewById<CustomFontTextView>(R.id.tv_task) -> {
                // A selected button means the countdown is running, so only an unselected one
                // claims.
                if (!v.isSelected) {
                    signToday()
                }
            }
        }
    }

    /**
     * Signs in for today and grants the reward of the reached day.
     */
    fun signToday() {
        RetrofitHelper.getApiService().signInToday().compose(
            RxUtil.rxSchedulerHelper<DailySignInfo>(
                this,
                true
            )
        ).subscribe(object : ResponseObserver<DailySignInfo>() {
            override fun onSuccess(response: DailySignInfo) {
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "signToday \u6210\u529f==$response")
                }
                AccountManager.instance.dailySignInfo = response

                getData()
                initEvevyDay()
                // weeklySignedCount includes today, so the reward is at count - 1. For example, a
                // count of 3 pays the third entry.
                AccountManager.addDiamond(dataList.get(response.weeklySignedCount - 1).rewards)

                EventBusHelper.post(MessageEvent("EVENT_USER_INFO_CHANGE"))
                activity?.let {
                    DialogGetCoins(it, dataList.get(response.weeklySignedCount - 1).rewards).show()
                }

                EventStatistics.onEvent("click_signin")
            }
        })
    }

    private fun getData() {
        AccountManager.instance.dailySignInfo?.let {
            if (ISDEBUG) {
                Log.i(marking + TAG + markingend, it.toString())
            }

            dataList.forEachIndexed { index, taskBean ->

                taskBean.taskIsCompleted = false
                taskBean.taskIsSelect = false

                // Highlight the last signed day if signed today, otherwise the next day to claim
                if (index == it.weeklySignedCount) {
                    if (it.isTodaySigned) {
                        dataList.get(index - 1).taskIsSelect = true
                    } else {
                        taskBean.taskIsSelect = true
                    }
                }
                if (index < it.weeklySignedCount) {
                    taskBean.taskIsCompleted = true
                }
            }
        }

        adpter.refreshData(dataList)
    }

    /**
     * Resets today's sign-in state and restarts the countdown.
     */
    fun initAddDay() {
        // Drops any pending tick so only one countdown chain runs. With leftTime 0, the immediate
        // tick ends at once and initEvevyDay shows Claim.
        removeDelayed(1)
        AccountManager.instance.dailySignInfo?.isTodaySigned = false
        leftTime = 0
        myHandler.sendEmptyMessage(1)
        getData()
    }

    /**
     * Starts the countdown until the next sign-in.
     */
    private fun nextSignInTime() {
        view!!.findViewById<CustomFontTextView>(R.id.tv_task).isSelected = true
        // Sent without delay, so the first tick runs at once and takes the first second off
        // straight away.
        myHandler.sendEmptyMessage(1)
    }

    /**
     * Posts the given message after one second.
     */
    fun sendDelayed(what: Int) {
        myHandler.sendEmptyMessageDelayed(what, 1000L)
    }

    /**
     * Removes pending messages of the given kind.
     */
    private fun removeDelayed(what: Int) {
        myHandler.removeMessages(what)
    }

    override fun requestData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the tick chain so no tick runs after the fragment is destroyed.
        removeDelayed(1)
    }
}
