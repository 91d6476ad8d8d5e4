/*
 * Shows a bottom-anchored dialog listing reward tasks: a daily sign-in section hosted by a child
 * SignInFragment, an add-friend task, a share task and a rewarded-video task. After the activity
 * is created, initView mounts the child fragment, wires a MopubHelper whose callbacks this
 * fragment receives, and fetches task state from the server. Each task row's state comes from a
 * TaskBean, in initAddFriend and initShareFriend. Clicking a task or closing a watched video calls
 * getTaskReward, which credits diamonds locally, shows a coins dialog and broadcasts a user-info
 * change.
 */
package com.sellevex.homelib.ui.fragment.dialogfragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.trello.rxlifecycle3.components.support.RxDialogFragment
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.utils.log
import com.video.baselibrary.widget.shapeview.ShapeConstraintLayout
import com.video.mopub.MopubHelper
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.TaskBean
import com.sellevex.baselib.bean.TaskInfo
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.widget.CustomFontDrawableTextView
import com.sellevex.baselib.widget.ShapeCustomFontTextView
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.dialog.DialogGetCoins
import com.sellevex.homelib.ui.fragment.SignInFragment
import com.zhpan.idea.eventbus.EventBusHelper
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil

class TaskFragment : RxDialogFragment(), View.OnClickListener, MopubHelper.MopubRewardedVideoListener {
    var TAG = "MyLog" + javaClass.simpleName
    /**
     * Assigned in initView; getTaskInfo's success callback reads it, so the request must start
     * after assignment or the lateinit access throws.
     */
    lateinit var signInFragment: SignInFragment
    /**
     * Stays null when no activity is attached during initView, so every use goes through a safe
     * call.
     */
    private var mopubHelper: MopubHelper? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.let {
            it.setCanceledOnTouchOutside(true)
        }
        val view = inflater.inflate(R.layout.fragment_dialog_task, container, false)
        // The non-null assertions need the fragment to be shown as a dialog; the window is pinned
        // to the bottom, full width and content height, with a transparent background and no decor
        // padding.
        dialog!!.run {
            window!!.setBackgroundDrawableResource(R.color.transparentColor)
            window!!.decorView.setPadding(0, 0, 0, 0)
            val lp = window!!.attributes
            lp.gravity =  Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.attributes = lp
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the no-title style and custom
        // theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.custom_dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Deferred to here because initView calls requireView, which throws before onCreateView
        // has returned a view.
        initView()
    }
    
    fun initView(){
        signInFragment= SignInFragment()

        
        // Commits even if the host state was already saved, so the sign-in section can still be
        // mounted late.
        childFragmentManager.beginTransaction().replace(R.id.fl_signin,signInFragment).commitAllowingStateLoss()

        activity?.let {
            mopubHelper = MopubHelper("YOUR_MOPUB_AD_UNIT_ID", it).apply {
                listener = this@TaskFragment
            }

            // Called directly to put the video row into its loading state before any ad callback
            // arrives.
            onLoadRewardedVideo()
        }
        
        requireView().findViewById<RelativeLayout>(R.id.rl_close).setOnClickListener(this)
        requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_addfriend).setOnClickListener(this)
        requireView().findViewById<ShapeConstraintLayout>(R.id.sl_video).setOnClickListener(this)
        requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_share).setOnClickListener(this)
        // The drawable is cast to AnimationDrawable below, so this resource has to be an animation
        // list.
        requireView().findViewById<ImageView>(R.id.iv_loading).setImageDrawable(
            activity?.let { ContextCompat.getDrawable(it, R.drawable.gif_loading_z) })
        var loadingDrawable = requireView().findViewById<ImageView>(R.id.iv_loading).drawable
        loadingDrawable = (loadingDrawable as AnimationDrawable)
        loadingDrawable.start()
        getTaskInfo()
    }

    override fun onClick(v: View?) {
        // Each branch matches the clicked view against a fresh lookup by id; a view matching none
        // is ignored.
        when (v) {
            requireView().findViewById<RelativeLayout>(R.id.rl_close) -> {
                dismissAllowingStateLoss()
            }
            requireView().findViewById<ShapeConstraintLayout>(R.id.sl_video) -> {
                EventStatistics.onEvent("Reward_video_click")
                // Does nothing if the helper was never created.
                mopubHelper?.showRewardedVideo()
            }
            requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_addfriend) -> {
                getTaskReward(2)
            }
            requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_share) -> {
                getTaskReward(3)
            }
        }
    }

    /**
     * Reverses onLoadRewardedVideo: enables the video row, hides the spinner, shows the video icon
     * and switches the label to the watch text.
     */
    override fun onRewardedVideoLoadSuccess() {
        requireView().findViewById<ShapeConstraintLayout>(R.id.sl_video)?.let {
            it.isEnabled= true
        }
        requireView().findViewById<ImageView>(R.id.iv_loading)?.let {
            it.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_video)?.let {
            it.visibility = View.VISIBLE
        }
        requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_task_video)?.let {
            it.text =  getString(R.string.Watch)
        }

        EventStatistics.onEvent("Reward_videoload_sc")
    }

    override fun onLoadRewardedVideo() {
        requireView().findViewById<ShapeConstraintLayout>(R.id.sl_video).isEnabled = false
        requireView().findViewById<ImageView>(R.id.iv_loading).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_video).visibility = View.GONE
        requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_task_video).text = getString(R.string.Loading)
    }

    override fun onRewardedVideoClosed() {
        // Claims the video reward every time the ad closes.
        getTaskReward(4)
        EventStatistics.onEvent("Reward_video_watchover")
        EventStatistics.appsflyerRecordVideoAds()

    }

    fun getTaskInfo() {
        RetrofitHelper.getApiService().getTaskInfo()
            .compose(RxUtil.rxSchedulerHelper(this, false))
            .subscribe(object : ResponseObserver<TaskInfo>() {
                override fun onSuccess(response: TaskInfo) {
                    log(TAG, "getTaskInfo==$response")
                    // The shared account state is written before the child fragment refreshes,
                    // because initEvevyDay runs right after and the new sign-in info must already
                    // be there.
                    AccountManager.instance.dailySignInfo = response.dailySignInfo
                    signInFragment.initEvevyDay();
                    if (response.taskRecords != null) {
                        // Records with a taskType other than 2, 3 or 4 are skipped; for type 4
                        // only the reward amount is shown.
                        response.taskRecords?.forEach {
                            if (it.taskType == 2) {
                                initAddFriend( it)
                            }
                            if (it.taskType == 3) {
                                initShareFriend( it)
                            }
                            if (it.taskType == 4) {
                                requireView().findViewById<CustomFontDrawableTextView>(R.id.tv_coins_video).text =  it.rewards.toString()
                            }
                        }
                    }
                }

            })
    }

    fun initAddFriend( taskBean: TaskBean) {
        // taskState 3 hides the row; 2 shows it with the button enabled; any other value shows it
        // with the button disabled.
        if (taskBean.taskState == 3) {
            requireView().findViewById<RelativeLayout>(R.id.rl_addfriend).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_addfriend).visibility = View.VISIBLE
            requireView().findViewById<CustomFontDrawableTextView>(R.id.tv_addfriend_coins).text = taskBean.rewards.toString()
            requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_addfriend).let {
                // Shows progress as completed over required, e.g. completedCount 3 and
                // minCompletedCount 5 give "3/5".
                it.text =  "${taskBean.completedCount}" + "/" + "${taskBean.minCompletedCount}"
            }
            requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_addfriend).let {

                it.isEnabled =  taskBean.taskState == 2
            }
        }
    }

    fun initShareFriend( taskBean: TaskBean) {
        // Same state rules as initAddFriend, applied to the share row.
        if (taskBean.taskState == 3) {
            requireView().findViewById<RelativeLayout>(R.id.rl_sharefriend).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_sharefriend).visibility = View.VISIBLE
            requireView().findViewById<CustomFontDrawableTextView>(R.id.tv_share_coins).text = taskBean.rewards.toString()
            requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_share).text =  taskBean.completedCount.toString() + "/" + taskBean.minCompletedCount.toString()
            requireView().findViewById<ShapeCustomFontTextView>(R.id.tv_share).isEnabled =  taskBean.taskState == 2
        }
        // 分享任务入口始终隐藏
        requireView().findViewById<RelativeLayout>(R.id.rl_sharefriend).visibility = View.GONE

    }

    // taskType: 2 添加好友, 3 分享, 4 观看激励视频
    fun getTaskReward(taskType: Int) {
        // The second argument to rxSchedulerHelper is true here and false in getTaskInfo.
        RetrofitHelper.getApiService().gainTaskReward(taskType = taskType)
            .compose(RxUtil.rxSchedulerHelper(this, true))
            .subscribe(object : ResponseObserver<TaskBean>() {
                override fun onSuccess(response: TaskBean) {
                    log(TAG, "getTaskInfo==$response")
                    // Only types 2 and 3 redraw a row from the returned TaskBean; type 4 leaves
                    // the video row alone.
                    if (taskType == 2) {
                        EventStatistics.onEvent("add_sc_five_friend")
                        initAddFriend(response)
                    }
                    if (taskType == 3) {
                        initShareFriend(response)
                    }
                    // Credits the returned amount locally, e.g. rewards 50 adds 50 diamonds, then
                    // shows it and posts the event so other screens reload user info.
                    AccountManager.addDiamond(response.rewards)
                    activity?.let { DialogGetCoins(it,response.rewards).show() }
                    EventBusHelper.post(MessageEvent("EVENT_USER_INFO_CHANGE"))

                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this fragment so later ad callbacks don't reach a destroyed fragment through
        // requireView.
        mopubHelper?.listener = null
    }

}
