/*
 * Loads like records page by page into the list and lets the user act on each row. initView resets
 * the paging state, attaches the end-of-list listener and asks for the first page. requestData is
 * guarded by isLoading and isLastPage, so repeated scroll events cannot start a second request
 * while one is pending. Row taps go to answerLike or addFriend, which change the Message object in
 * place and redraw its row.
 */
package com.sellevex.homelib.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.video.baselibrary.adpter.SimpleRcAdapter
import com.video.baselibrary.base.BaseFragment
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.loadHead
import com.video.baselibrary.ext.visible
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.Message
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.homelib.R
import com.sellevex.homelib.ui.dialog.DialogShowUserInfo
import com.zenrilix.utils.addOnSnap
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil

/**
 * One tab of MessageActivity: the "type" argument 0 lists the likes others gave me, 1 the likes I
 * gave. Pages (by currentCount) load as the list reaches its end, until one comes back empty.
 */
class MessageFragment : BaseFragment() {

    /**
     * 0 or 1, taken from the arguments; picks the endpoint and which row actions appear.
     */
    private var type = 0
    /**
     * Offset sent with each page request: the number of records loaded so far.
     */
    private var currentCount = 0
    /**
     * True while a page request is in flight; blocks repeat calls from the scroll listener.
     */
    private var isLoading = false
    /**
     * Set once a page comes back empty; no further pages are requested after that.
     */
    private var isLastPage = false
    private lateinit var adapter: MessageAdapter

    override fun setLayout(): Int = R.layout.fragment_message

    override fun initView() {
        // A missing bundle or key gives 0, the likes-to-me list.
        type = arguments?.getInt("type") ?: 0
        // Reset so that running initView again starts from the first page with a fresh adapter.
        currentCount = 0
        isLoading = false
        isLastPage = false
        adapter = MessageAdapter()
        val rcMessage = requireView().findViewById<RecyclerView>(R.id.rc_message)
        rcMessage.layoutManager = LinearLayoutManager(activity)
        rcMessage.adapter = adapter
        rcMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the last row is fully shown, so each scroll
                // event at the end asks for a page and the guards in requestData drop the repeats.
                if (!recyclerView.canScrollVertically(1)) requestData()
            }
        })
        requestData()
    }

    override fun operate() {
    }

    override fun onMyClick(v: View) {
    }

    override fun requestData() {
        if (isLoading || isLastPage) return
        isLoading = true
        val api = RetrofitHelper.getApiService()
        (if (type == 0) api.getLikeMe(currentCount) else api.getMyLikes(currentCount))
            .compose(RxUtil.rxSchedulerHelper(this, false))
            .subscribe(object : ResponseObserver<ArrayList<Message>>() {
                override fun onSuccess(response: ArrayList<Message>?) {
                    isLoading = false
                    // A null body counts as an empty page.
                    val page = response.orEmpty()
                    // An empty page ends paging; pages of 20, 20 and then 0 leave currentCount at
                    // 40 with isLastPage true.
                    isLastPage = page.isEmpty()
                    currentCount += page.size
                    // Appends, so earlier pages stay in the list.
                    adapter.data.addAll(page)
                    adapter.notifyDataSetChanged()
                }

                override fun onFail(message: String?) {
                    super.onFail(message)
                    // Only isLoading is reset, so the next scroll to the end retries the same
                    // offset.
                    isLoading = false
                }
            })
    }

    /**
     * Accepts or declines a pending like; the row then shows the new state.
     */
    private fun answerLike(message: Message, agree: Boolean) {
        val api = RetrofitHelper.getApiService()
        (if (agree) api.agreeLike(messageId = message.recordId) else api.disagreeLike(messageId = message.recordId))
            .compose(RxUtil.rxSchedulerHelper(this, true))
            .subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(response: String?) {
                    // The shared Message is updated, so the rebind shows Add or Declined, and
                    // indexOf finds the row by that same instance.
                    message.state = (if (agree) Message.Status.STATUS_GRANTED else Message.Status.STATUS_DENIEYED).value
                    adapter.notifyItemChanged(adapter.data.indexOf(message))
                }
            })
    }

    /**
     * Opens the user's add page in Snapchat. The first time for a like, this counts toward the
     * add-friend task, and the like is remembered in completeAddUserCount.
     */
    private fun addFriend(message: Message) {
        // Without a Snapchat username there is nothing to open.
        val username = message.dstUserInfo?.snapChatUsername ?: return
        // Continues only when addOnSnap returns true.
        if (!addOnSnap(activity, username)) return
        val recordId = message.recordId.toString()
        // A record id already in completeAddUserCount was counted before, so the server call is
        // skipped.
        if (AccountManager.instance.completeAddUserCount.contains(recordId)) return
        RetrofitHelper.getApiService().increaseAddFriendTimes(messageId = message.recordId)
            .compose(RxUtil.rxSchedulerHelper(this, false))
            .subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(response: String?) {
                    // The id is stored only after the server accepts the increase, so a failed
                    // call is tried again on the next tap.
                    AccountManager.instance.completeAddUserCount += recordId
                }
            })
    }

    /**
     * A row: the other user (tap for their card), the time, and the action for the like's state:
     * Accept with Decline for a pending like to me, Add for an accepted one.
     */
    private inner class MessageAdapter : SimpleRcAdapter<Message>(activity) {

        override fun getViewLayout(viewType: Int): Int = R.layout.item_message

        override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
            // get returns null past the end of the data, and the row is then left as it was.
            val message = get(position) ?: return
            val user = message.dstUserInfo
            val item = holder.itemView
            item.findViewById<OvalImageView>(R.id.iv_avatar).apply {
                loadHead(user?.snapChatAvatar, 50, 50)
                setOnClickListener { user?.let { DialogShowUserInfo(activity, it).show() } }
            }
            item.findViewById<TextView>(R.id.tv_name).text = user?.snapChatNickname
            item.findViewById<TextView>(R.id.tv_time).text = message.time

            val pending = message.state == Message.Status.STATUS_TO_ACCEPT.value
            val granted = message.state == Message.Status.STATUS_GRANTED.value
            val decline = item.findViewById<TextView>(R.id.tv_decline)
            // Decline appears only on pending likes in the likes-to-me tab.
            if (type == 0 && pending) decline.visible() else decline.gone()
            decline.setOnClickListener { answerLike(message, false) }
            val action = item.findViewById<TextView>(R.id.tv_action)
            // For example, a pending like shows Accept when type is 0 and Waiting when type is 1.
            action.text = when {
                granted -> "Add"
                pending -> if (type == 0) "Accept" else "Waiting"
                else -> "Declined"
            }
            // Enabled for Add, and for Accept in the likes-to-me tab; Waiting and Declined stay
            // disabled.
            action.isEnabled = granted || (type == 0 && pending)
            // An enabled row that is not granted can only be a pending like to me, so the tap
            // accepts it.
            action.setOnClickListener { if (granted) addFriend(message) else answerLike(message, true) }
        }
    }
}
