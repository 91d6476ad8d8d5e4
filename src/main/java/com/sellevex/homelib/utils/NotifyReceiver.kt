/*
 * Handles a tap on the add-friend notification: it counts the click, then opens MessageActivity
 * when MyUtils.isRunning() is true, mapping notification type 1 to screen type 0 and every other
 * type to 1, or LoginActivity otherwise. The click event is recorded even when the intent is null,
 * but then no activity starts.
 */
package com.sellevex.homelib.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.video.sdklib.SdkManager
import com.video.sdklib.utils.MyUtils
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.homelib.ui.act.LoginActivity
import com.sellevex.homelib.ui.act.MessageActivity

/**
 * 处理通知点击的广播
 */
class NotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        EventStatistics.onEvent("click_push_notify")
        if (intent != null) {
            val type = intent.getIntExtra("type", 1)
            val i = if (MyUtils.isRunning()) {
                val messageIntent = Intent(SdkManager.application, MessageActivity::class.java)
                if (type == 1) {
                    messageIntent.putExtra("type", 0)
                } else {
                    messageIntent.putExtra("type", 1)
                }
                messageIntent
            } else {
                Intent(SdkManager.application, LoginActivity::class.java)
            }
            // A receiver context is not an activity, so starting an activity from it needs the
            // new-task flag.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(i)
        }
    }
}
