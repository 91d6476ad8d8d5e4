/*
 * Shows a swipeable stack of user cards loaded page by page from the server, and charges diamonds
 * for likes and for bringing back a passed card. Setup waits for the first layout to size the
 * cards. It then either asks the user to complete their profile or loads the first page, possibly
 * resuming from an index saved within the last two hours. Swipe callbacks record likes, keep
 * passed cards for undo, save the position and preload when five or fewer cards remain, and a page
 * fetch holds isPreloading until it ends. Diamond changes travel as an EventBus message that
 * refreshes the balance and whether right swipes are allowed.
 */
package com.sellevex.homelib.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.beyondsw.lib.widget.StackCardsView
import com.blankj.utilcode.util.SPUtils
import com.video.baselibrary.base.BaseFragment
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.ext.loadHead
import com.video.baselibrary.utils.ISDEBUG
import com.video.baselibrary.utils.log
import com.video.baselibrary.utils.marking
import com.video.baselibrary.utils.markingend
import com.video.baselibrary.utils.isShowGuideAddDialog
import com.video.baselibrary.utils.isShowGuideLeft
import com.video.baselibrary.utils.isShowGuideRight
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.statistics.UmengEvent
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.act.SettingActivity
import com.sellevex.homelib.ui.adapter.CardAdapter
import com.sellevex.homelib.ui.card.BaseCardItem
import com.sellevex.homelib.ui.card.MyCardItem
import com.sellevex.homelib.ui.dialog.DialogGuideLike
import com.sellevex.homelib.ui.fragment.dialogfragment.TaskFragment
import com.zhpan.idea.dialog.DialogUtils
import com.zhpan.idea.eventbus.EventBusHelper
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the stack's swipe listener from initView until onDestroyView; onMyClick handles the
 * buttons registered in initView.
 */
class HomeFragment : BaseFragment(), StackCardsView.OnCardSwipedListener {

    /**
     * One progress dialog, shown by onCardDismiss when the stack runs empty and closed when a page
     * request succeeds or fails.
     */
    val dialogUtils: DialogUtils by lazy { DialogUtils() }

    /**
     * Stays null until a first page arrives, and swipe and button handlers return early while it
     * is null; each first-page load replaces it with a new adapter.
     */
    private var cardAdapter: CardAdapter? = null

    /**
     * 当前已经加载的数据量
     */
    var currentCount: Int = 0

    /**
     * 是否正在加载数据
     */
    var isPreloading: Boolean = false

    /**
     * 偏好改变后，需要重新搜索
     */
    var isResetSearch: Boolean = false

    /**
     * Reached when a right swipe is blocked; rl_add's click handling then sees isCanSwipeRight
     * false and shows the not-enough-diamonds toast and the task dialog.
     */
    override fun onCanNotSwipeRight() {
        rl_add.performClick()
    }

    /**
     * Direction 2 is a like and 1 a pass, matching the values the like and dislike buttons use to
     * dismiss the top card.
     */
    override fun onCardDismissedImmediately(direction: Int, view: View) {
        Log.i(TAG, "onCardDismissedImmediately")
        UmengEvent.WatchNumber()
        val cardAdapter = this.cardAdapter ?: return
        when (direction) {
            // A like costs 10 diamonds; posting EVENT_USER_INFO_CHANGE makes onMessageEvent
            // refresh the balance and recheck whether another right swipe is allowed, and likeUser
            // sends the like to the server.
            2 -> {
                EventStatistics.onEvent("swip_right")
                if (!isShowGuideAddDialog) {
                    DialogGuideLike(activity!!).show()
                }
                //喜欢用户扣除钻石数量
                AccountManager.reduceDiamond(10)
                EventBusHelper.post(MessageEvent("EVENT_USER_INFO_CHANGE"))
                Log.d("backLast", "likeUser==${(view.tag as UserBean).userId}")
                likeUser((view.tag as UserBean).userId)
            }
            1 -> {
                EventStatistics.onEvent("swip_Left")
                Log.d("backLast", "addRecyclItem==${(view.tag as UserBean).userId}")
                // A passed card is kept in the adapter's recycle list so the back button can
                // restore it; enabling iv_back and rl_back here is undone in onMyClick once that
                // list is empty.
                cardAdapter.addRecyclItem(MyCardItem(activity!!, view.tag as UserBean))
                iv_back.isSelected = true
                rl_back.setOnInterceptTouchEvent(true)
            }
        }
        Log.i(TAG, "count = ${cardAdapter.count}       userId = ${(view.tag as UserBean).userId}")
        // Preloads the next page while five or fewer cards remain, unless a request is already
        // running.
        if (cardAdapter.count <= 5 && !isPreloading) {
            Log.i(TAG, "getUserList==剩余卡片小于5，加载数据")
            getUserList(2)
        }
        // Stores how far the user got: users loaded minus cards still in the adapter, never below
        // 0. For example, 20 loaded with 6 left stores 14, which getDataStartIndex later turns
        // into a start offset of 15.
        SPUtils.getInstance("StackCard").put("index", if (currentCount - cardAdapter.count > 0) currentCount - cardAdapter.count else 0)
        shouldSaveTime()
    }

    /**
     * Drops the top item from the adapter once its card has left the stack. An empty adapter means
     * swiping outran the preload, so a progress dialog covers the wait and a page is requested if
     * none is pending.
     */
    override fun onCardDismiss(direction: Int) {
        val cardAdapter = this.cardAdapter ?: return
        Log.i(TAG, "onCardDismiss")
        cardAdapter.remove(0).let {
            if (cardAdapter.count == 0) {
                Log.i(TAG, "getUserList==size==0")
                if (!dialogUtils.isShowProgress()) dialogUtils.showProgress(activity!!)
                if (!isPreloading) getUserList(2)
            }
        }
    }

    /**
     * Fades in the like or dislike mark on the moving card by the drag progress and hides the
     * other one; a progress of 0 or less leaves both marks as they are.
     */
    override fun onCardScrolled(view: View?, progress: Float, direction: Int) {
        if (view == null) return
        if (progress <= 0) return
        when (direction) {
            1 -> {
                view.findViewById<ImageView>(R.id.iv_dislike).alpha = progress
                view.findViewById<ImageView>(R.id.iv_like).alpha = 0f
            }
            2 -> {
                view.findViewById<ImageView>(R.id.iv_like).alpha = progress
                view.findViewById<ImageView>(R.id.iv_dislike).alpha = 0f
            }
            else -> {
                view.findViewById<ImageView>(R.id.iv_like).alpha = 0f
                view.findViewById<ImageView>(R.id.iv_dislike).alpha = 0f
            }
        }
    }

    /**
     * Decides whether cards are loaded. Without a complete profile it only shows the prompt
     * leading to SettingActivity. Once an adapter exists, cards are reloaded from the start only
     * when a preference change has set isResetSearch. Until a first page has created the adapter,
     * each call goes on to the first-page load and the swipe guide.
     */
    private fun isShowtoPerfectInfo(isInit: Boolean = false) {
        if (!AccountManager.hasPerfectInfo()) {
            rl_toPerfectInfo.visibility = View.VISIBLE
            complete_iv_avatar.loadHead(AccountManager.instance.userBean?.snapChatAvatar)
            complete_tv_go_setting.setOnClickListener {
                activity?.let { startActivity(Intent(it, SettingActivity::class.java)) }
            }
            return
        } else {
            val adapter = cardAdapter
            if (adapter != null) {
                if (isResetSearch) {
                    // Clears both the adapter's items and the stack's views, so no card from the
                    // old search stays on screen before the new first page replaces the adapter.
                    adapter.removeAll()
                    cards.clearAll()
                    getUserList(1, isInit)
                }
                return
            }
        }
        rl_toPerfectInfo.visibility = View.GONE
        getUserList(1, isInit)
        UmengEvent.WatchNumber()
        ShowGuidle()
    }

    private fun ShowGuidle() {

        // The guide stays until both hints have been tapped, right-swipe hint first, then the left
        // one. Each tap sets its flag and runs this method again to move to the next hint or hide
        // the guide.
        if (isShowGuideLeft && isShowGuideRight) {
            rl_guide.visibility = View.GONE
        } else {
            rl_guide.visibility = View.VISIBLE
            iv_right.setOnClickListener {
                log("ShowGuidle", "3")
                isShowGuideRight = true
                ShowGuidle()
            }
            iv_left.setOnClickListener {
                log("ShowGuidle", "4")
                isShowGuideLeft = true
                ShowGuidle()
            }
            if (!isShowGuideRight) {
                log("ShowGuidle", "1")
                iv_right.isSelected = true
                iv_left.isSelected = false

                iv_guideright.visibility = View.VISIBLE
                iv_guideleft.visibility = View.GONE

            } else if (!isShowGuideLeft) {
                log("ShowGuidle", "2")

                iv_right.isSelected = false
                iv_left.isSelected = true

                iv_guideright.visibility = View.GONE
                iv_guideleft.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        iv_back.isSelected = false
        rl_back.setOnInterceptTouchEvent(false)
        // Card height comes from the measured iv_bg, so the first load waits for the first layout
        // pass; the listener removes itself so this runs once, and isInit true lets the load
        // resume from the saved index.
        iv_bg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "onGlobalLayout" + iv_bg.height)
                cards.mItemHeight = iv_bg.height
                isShowtoPerfectInfo(true)
                iv_bg.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusHelper.register(this)
        rl_back.setOnClickListener(this)
        rl_next.setOnClickListener(this)
        rl_coins.setOnClickListener(this)
        tv_coins.setOnClickListener(this)
        rl_add.setOnClickListener(this)
        cards.addOnCardSwipedListener(this)
        initCardCanSwipRight()

    }

    /**
     * Shows the current diamond balance; onMessageEvent keeps it current afterwards.
     */
    override fun operate() {
        tv_coins.text = AccountManager.getDiamond().toString()
    }

    override fun onMyClick(v: View) {
        when (v) {
            rl_back -> {
                // Undo needs a kept passed card (iv_back selected) and at least 10 diamonds, and
                // !! throws if getDiamond() is null. The server is told which user is shown again,
                // the card is restored and 10 diamonds are charged.
                if (iv_back.isSelected && AccountManager.getDiamond()!! >= 10) {
                    val cardAdapter = this.cardAdapter ?: return
                    val userId = (cardAdapter.mRecyclList[0] as MyCardItem).userBean.userId
                    backLastUser(userId)
                    cardAdapter.backLastOne()
                    EventStatistics.onEvent("click_back")
                    if (cardAdapter.mRecyclList.size == 0) {
                        iv_back.isSelected = false
                        rl_back.setOnInterceptTouchEvent(false)
                    }
                    AccountManager.reduceDiamond(10)
                    EventBusHelper.post(MessageEvent("EVENT_USER_INFO_CHANGE"))
                } else if (iv_back.isSelected) {
                    ToastUtils.show("There are not enough diamonds.")
                    TaskFragment().show(childFragmentManager, "11")
                    EventStatistics.onEvent("back_noMoney")
                }
            }
            rl_next -> {
                EventStatistics.onEvent("click_dislike")
                if (cardAdapter == null) return
                // Dismisses the top card with direction 1, as a pass; an empty stack only shows a
                // toast.
                if (cards.childCount > 0) {
                    cards.removeCover(1, cards.getChildAt(0))
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.empty_or_error)
                }
            }
            rl_add -> {
                EventStatistics.onEvent("click_like")
                if (cardAdapter == null) return
                // Likes the top card only when isCanSwipeRight allows it; otherwise it takes the
                // same low-diamond path as a blocked right swipe.
                if (cards.isCanSwipeRight) {
                    if (cards.childCount > 0) {
                        cards.removeCover(2, cards.getChildAt(0))
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort(R.string.empty_or_error)
                    }
                } else {
                    ToastUtils.show("There are not enough diamonds.")
                    TaskFragment().show(childFragmentManager, "11")
                    EventStatistics.onEvent("like_noMoney")
                }
            }
            rl_coins, tv_coins -> {
                // The diamond task dialog opens only for users with a complete profile.
                if (!AccountManager.hasPerfectInfo()) return
                EventStatistics.onEvent("click_diamond")
                TaskFragment().show(childFragmentManager, "11")
            }
        }
    }


    /**
     * @param type 1 首次加载，2 加载后续数据
     */
    fun getUserList(type: Int, isInit: Boolean = false) {
        // Type 1 starts a new list at offset 0, or at the saved resume index when isInit is set;
        // type 2 continues from currentCount. isPreloading stays true until the request ends,
        // which keeps the swipe handlers from sending a second request.
        Log.i(TAG, "getUserList:开始请求")
        isPreloading = true
        if (type == 1) {
            currentCount = if (isInit) getDataStartIndex() else 0
        }
        RetrofitHelper.getApiService()
                .getUserList(currentCount = currentCount)
                .compose(RxUtil.rxSchedulerHelper(this, type == 1))
                .subscribe(object : ResponseObserver<ArrayList<UserBean>>() {
                    override fun onSuccess(bean: ArrayList<UserBean>) {
                        Log.i(TAG, "getUserList:size==${bean.size}+currentCount==${currentCount}+bean==$bean")
                        // currentCount becomes the offset of the next page; for example, a first
                        // page of 20 users from offset 15 leaves it at 35.
                        currentCount += bean.size
                        dialogUtils.dismissProgress()
                        if (bean.isEmpty()) {
                            Log.i(TAG, "getUserList==response.isEmpty()")
                            // An empty page past the first users sends the offset back to 0 and
                            // requests again as an append, so the stack starts over from the first
                            // users; that request keeps isPreloading set. An empty first page ends
                            // the load.
                            if (currentCount > 0) {
                                currentCount = 0
                                getUserList(2)
                                return
                            }
                        } else {
                            val list = ArrayList<BaseCardItem>()
                            for (item in bean) list.add(MyCardItem(activity!!, item))
                            // A first page replaces the adapter and with it every card in the
                            // stack; later pages are appended to the cards already there.
                            if (type == 1) {
                                cardAdapter = CardAdapter(list)
                                cards.setAdapter(cardAdapter)
                            } else {
                                cardAdapter?.apply {
                                    appendItems(list)
                                }
                            }
                        }
                        isPreloading = false
                    }

                    // A failed request clears the flag and the progress; the next swipe asks again.
                    override fun onCodeFail(errorCode: Int) {
                        super.onCodeFail(errorCode)
                        isPreloading = false
                        dialogUtils.dismissProgress()
                        Log.i(TAG, "getUserList==onCodeFail")
                    }
                })
    }


    /**
     * Returns the offset for the first page, counting the two-hour window from the stored
     * lastRefreshTime.
     */
    private fun getDataStartIndex(): Int {
        val lastLoginTime = SPUtils.getInstance("StackCard").getLong("lastRefreshTime")
        if (ISDEBUG) Log.i(marking + TAG + markingend, "上次登录的时间 $lastLoginTime")
        if (System.currentTimeMillis() - lastLoginTime < 1000 * 60 * 60 * 2) {
            val savedIndex = SPUtils.getInstance("StackCard").getInt("index")
            SPUtils.getInstance("StackCard").put("index", savedIndex + 1)
            if (ISDEBUG) Log.i(marking + TAG + markingend, "距离上次登录时间小于两小时, 上次滑动到第 $savedIndex 个")
            // Within two hours (7,200,000 ms) the list resumes after the saved position. For
            // example, a saved index of 14 stores 15 and requests from offset 15.
            return savedIndex + 1
        } else {
            if (ISDEBUG) Log.i(marking + TAG + markingend, "距离上次登录时间大于两小时, 从 0 开始滑动")
            SPUtils.getInstance("StackCard").put("lastRefreshTime", System.currentTimeMillis())
            // Starts a new two-hour window. The index becomes -1, so the next resume within the
            // window stores 0 and requests from offset 0.
            SPUtils.getInstance("StackCard").put("index", -1)
            return 0
        }
    }

    /**
     * Restarts the two-hour window after a swipe once it has run out, so reopening the list within
     * two hours resumes from the saved index instead of starting at 0.
     */
    private fun shouldSaveTime() {
        val lastLoginTime = SPUtils.getInstance("StackCard").getLong("lastRefreshTime")
        if (System.currentTimeMillis() - lastLoginTime > 1000 * 60 * 60 * 2L) {
            SPUtils.getInstance("StackCard").put("lastRefreshTime", System.currentTimeMillis())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addOnCardSwipedListener in initView so swipe callbacks stop once the views
        // are gone.
        cards.removeOnCardSwipedListener(this)
        EventBusHelper.unregister(this)
    }

    override fun requestData() {

    }

    override fun setLayout(): Int = R.layout.fragment_home

    /**
     * EVENT_USER_INFO_CHANGE refreshes the balance and right-swipe permission, and
     * EVENT_PREFERENCE_CHANGE marks the search for a reload on the next onResume. After a
     * reconnect, a request that was still pending is sent again as an append from currentCount.
     */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        if ("EVENT_USER_INFO_CHANGE" == event.what) {
            tv_coins.text = AccountManager.getDiamond().toString()
            initCardCanSwipRight()
        } else if ("EVENT_PREFERENCE_CHANGE" == event.what) {
            isResetSearch = true
        } else if ("EVENT_NETSTATUS_RECONNECTED_LOADING" == event.what) {
            if (isPreloading) getUserList(2)
        }
    }

    /**
     * Right swipes need at least 10 diamonds, the price of a like; !! throws if getDiamond()
     * returns null.
     */
    private fun initCardCanSwipRight() {
        cards.isCanSwipeRight = AccountManager.getDiamond()!! >= 10
    }

    /**
     * A non-zero iv_bg height means the first layout has already happened, so the load check can
     * run now; before that, initView's layout listener does it. Clearing isResetSearch afterwards
     * limits a preference change to one reload.
     */
    override fun onResume() {
        super.onResume()
        if (iv_bg.height != 0) {
            if (ISDEBUG) Log.i(marking + TAG + markingend, "onResume()" + iv_bg.height)
            isShowtoPerfectInfo()
        }
        isResetSearch = false
    }

    /**
     * Sends the like without waiting on it; the result is only logged.
     */
    fun likeUser(dstUserId: Int) {
        RetrofitHelper.getApiService().likeUser(dstUserId = dstUserId).compose(RxUtil.rxSchedulerHelper(this, false)).subscribe(object : ResponseObserver<String>() {
            override fun onSuccess(bean: String?) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "likeUser 成功==$bean==dstUserId==$dstUserId")
            }

        })
    }


    /**
     * Tells the server which user the back button shows again; as with likeUser, the result is
     * only logged.
     */
    fun backLastUser(dstUserId: Int) {
        RetrofitHelper.getApiService().viewPreviousUser(userId = dstUserId).compose(RxUtil.rxSchedulerHelper(this, false)).subscribe(object : ResponseObserver<String>() {
            override fun onSuccess(bean: String?) {
                if (ISDEBUG) Log.i(marking + TAG + markingend, "backLastUser 成功==$bean     dstUserId = $dstUserId")
            }

        })
    }

}
