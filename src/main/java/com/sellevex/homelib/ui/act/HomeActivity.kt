/*
 * The home screen host. It loads HomeFragment into its container, shows the avatar, and opens user
 * info or messages only once AccountManager reports complete info. It also drives a network
 * banner: a NetworkConnectChangedReceiver and an EventBus subscription are set up in initView and
 * torn down in onDestroy. onMessageEvent funnels wifi and mobile events into a single connected
 * event and toggles the banner from it. The OneSignal id is sent in initData and cleared with an
 * empty string in onDestroy.
 */
package com.sellevex.homelib.ui.act

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.video.baselibrary.base.BaseActivity
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.ext.loadHead
import com.video.sdklib.utils.ONE_SIGNAL_USER_ID
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.homelib.R
import com.sellevex.homelib.receiver.NetworkConnectChangedReceiver
import com.sellevex.homelib.ui.fragment.HomeFragment
import com.zhpan.idea.eventbus.EventBusHelper
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil
import org.greenrobot.eventbus.Subscribe

class HomeActivity : BaseActivity() {

    /**
     * Stays null until initView runs; onDestroy unregisters this same instance, so it relies on
     * initView having run.
     */
    var networkConnectChangedReceiver: NetworkConnectChangedReceiver? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_home
    }

    override fun initView() {
        findViewById<OvalImageView>(R.id.home_iv_avatar).setOnClickListener(this)
        findViewById<ImageView>(R.id.home_iv_msg).setOnClickListener(this)
        initFragment()
        // From here until onDestroy, posted MessageEvents reach onMessageEvent.
        EventBusHelper.register(this)
        networkConnectChangedReceiver = NetworkConnectChangedReceiver()
        val intentFilter = IntentFilter()
        // The receiver hears general connectivity changes plus wifi on/off and wifi network-state
        // changes.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkConnectChangedReceiver, intentFilter)
        findViewById<CustomFontTextView>(R.id.tv_netStatus).setOnClickListener(this)
    }

    private fun initFragment() {
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // risk of the change being lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.home_replace, HomeFragment()).commitAllowingStateLoss()
    }

    override fun initData() {

        val avatarView = findViewById<OvalImageView>(R.id.home_iv_avatar)
        val userBean = AccountManager.instance.userBean
        avatarView.loadHead(userBean?.snapChatAvatar, 35, 35)
        // Sends the OneSignal id every time initData runs; the response is ignored.
        RetrofitHelper.getApiService().setOneSignalId(ONE_SIGNAL_USER_ID).compose(RxUtil.rxSchedulerHelper<String>()).subscribe(object : ResponseObserver<String>() {
            override fun onSuccess(response: String) {
            }
        })
    }

    override fun onMyClick(v: View) {

        // Views are matched by comparing against findViewById results, not by id.
        if (v == findViewById<OvalImageView>(R.id.home_iv_avatar)) {
            // Avatar and message taps do nothing until hasPerfectInfo returns true.
            if (AccountManager.hasPerfectInfo())
                startActivity(Intent(this, UserInfoActivity::class.java))

        } else if (v == findViewById<ImageView>(R.id.home_iv_msg)) {
            if (AccountManager.hasPerfectInfo()) {
                EventStatistics.onEvent("click_message_icon")
                startActivity(Intent(this, MessageActivity::class.java))
            }
        } else if (v == findViewById<CustomFontTextView>(R.id.tv_netStatus)) {
            val intent: Intent
            // Above API 10 the public ACTION_WIFI_SETTINGS intent is used; older levels address
            // the settings class by name.
            if (Build.VERSION.SDK_INT > 10) {
                intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            } else {
                intent = Intent()
                intent.setClassName("com.android.settings", "android.settings.WIFI_SETTINGS")
            }
            startActivity(intent)
        }
    }

    override fun onDestroy() {

        // Clears the server-side id before teardown; the result is ignored, as in initData.
        RetrofitHelper.getApiService().setOneSignalId("").compose(RxUtil.rxSchedulerHelper<String>()).subscribe(object : ResponseObserver<String>() {
            override fun onSuccess(response: String) {
            }
        })
        super.onDestroy()
        EventBusHelper.unregister(this)
        // Pairs with registerReceiver in initView; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.networkConnectChangedReceiver)
    }

    // Back key sends the app to the background instead of closing the home screen
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Returning true consumes the key, so the default back handling never finishes
                // this activity.
                moveTaskToBack(true)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }


    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        if ("EVENT_NETSTATUS_WIFA" == event.what) {
            Log.e("networkstatus", "wifa是否打开" + (event.obj as Boolean))
            // A wifi or mobile event with true re-posts as EVENT_NETSTATUS_CONNECTED true, which
            // this same method then handles; a false value posts nothing.
            if (event.obj as Boolean) {
                Log.e("networkstatus", "wifa连接")
                EventBusHelper.post(MessageEvent("EVENT_NETSTATUS_CONNECTED", true))
            }
        } else if ("EVENT_NETSTATUS_MOBILE"==event.what){
            Log.e("networkstatus", "mobile是否打开" + (event.obj as Boolean))
            if(event.obj as Boolean){
                Log.e("networkstatus", "mobile连接")
                EventBusHelper.post(MessageEvent("EVENT_NETSTATUS_CONNECTED", true))
            }
        }else if ("EVENT_NETSTATUS_CONNECTED"==event.what){
            // These early returns drop events that would not change the banner. For example, with
            // two connected events in a row, the first hides the banner and posts a reload, and
            // the second returns here.
            if ((event.obj as Boolean) && findViewById<CustomFontTextView>(R.id.tv_netStatus).visibility == View.GONE)
                return
            if (!(event.obj as Boolean) && findViewById<CustomFontTextView>(R.id.tv_netStatus).visibility == View.VISIBLE)
                return
            Log.e("networkstatus", "网络是否连接==" + (event.obj as Boolean))
            // The banner is GONE when connected and VISIBLE when not.
            findViewById<CustomFontTextView>(R.id.tv_netStatus).visibility = if (event.obj as Boolean) View.GONE else View.VISIBLE
            if (event.obj as Boolean)
                // Because of the checks above, the reload event is posted only on the change from
                // disconnected to connected.
                EventBusHelper.post(MessageEvent("EVENT_NETSTATUS_RECONNECTED_LOADING"))
        }
    }
}
