package com.sellevex.homelib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.video.baselibrary.eventbus.EventBusConst
import com.video.baselibrary.eventbus.MessageEvent
import com.zhpan.idea.eventbus.EventBusHelper

/**
 * On every connectivity or Wi-Fi change, posts the network now in use: WIFA or MOBILE with true,
 * or CONNECTED with false when there is none.
 */
class NetworkConnectChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        val event = when {
            info == null || !info.isConnected -> MessageEvent(EventBusConst.EVENT_NETSTATUS_CONNECTED, false)
            info.type == ConnectivityManager.TYPE_WIFI -> MessageEvent(EventBusConst.EVENT_NETSTATUS_WIFA, true)
            else -> MessageEvent(EventBusConst.EVENT_NETSTATUS_MOBILE, true)
        }
        EventBusHelper.post(event)
    }
}
