/*
 * Posts an "add friend" notification with a custom layout, after first loading the sender's avatar
 * as a bitmap. The public showAddFriendNotify records a statistics event and starts a Glide bitmap
 * load. Both listener callbacks hand off to the private overload, so the same notification path
 * runs whether or not the image loads. That overload builds a broadcast PendingIntent to
 * NotifyReceiver, fills the RemoteViews, makes sure the "Anchor online" channel exists on Android
 * O and later, and posts under the caller's id. createNotificationChannel is a separate entry
 * point that registers a channel keyed by the package name.
 */
package com.sellevex.homelib.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.video.baselibrary.utils.log
import com.video.sdklib.SdkManager
import com.video.sdklib.glide.GlideApp
import com.sellevex.baselib.statistics.EventStatistics
import com.sellevex.homelib.R

/**
 * 显示添加好友通知（带用户头像）的工具类
 */
object NotificationUtil {

    /**
     * Used as the default for the avatar parameter of showAddFriendNotify when the caller passes
     * none.
     */
    var url =
        "https://avatar.example/render/panel/default-avatar.png?transparent=1&palette=1"

    //添加朋友的notify
    fun showAddFriendNotify(id: Int, type: Int, avatar: String = url) {
        log("zzz", "avatar:" + avatar)
        EventStatistics.onEvent("send_push_notify")
        // Glide loads the image asynchronously, and the listener receives the result. Each
        // callback returns false, so Glide still delivers the result to the target that submit()
        // creates.
        GlideApp.with(SdkManager.application)
            .asBitmap()
            .load(avatar)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any,
                    target: Target<Bitmap>, isFirstResource: Boolean
                ): Boolean {
                    log("zzz", "onLoadFailed")
                    // A null literal can't match the non-null String parameter, so this call
                    // resolves to the private Bitmap? overload and posts the notification without
                    // an avatar image.
                    showAddFriendNotify(id, type, null)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?, model: Any, target: Target<Bitmap>,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    log("zzz", "onResourceReady")
                    // Passes the decoded bitmap on. A null resource also falls through to the
                    // text-only layout.
                    showAddFriendNotify(id, type, resource)
                    return false
                }

            }).submit()
    }

    private fun showAddFriendNotify(id: Int, type: Int, avatar: Bitmap?) {
        // The notification is posted only while getTopActivity returns an activity. When it
        // returns null, the call does nothing.
        val act = ActivityUtils.getTopActivity()
        if (act != null) {
            //点击广播
            val intent = Intent(SdkManager.application, NotifyReceiver::class.java)
            // NotifyReceiver reads this extra, with 1 as its default, to decide which screen to
            // open.
            intent.putExtra("type", type)
            // The type is the request code, so a notification of one type keeps its own extra
            // when one of the other type is shown.
            val pi = PendingIntent.getBroadcast(
                SdkManager.application, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            //自定义布局
            val remoteViews =
                RemoteViews(SdkManager.application.packageName, R.layout.notify_add_friend_lay)
            // Type 1 gets the first text. Any other value, including 0 or a negative one, gets the
            // second text.
            if (type == 1) remoteViews.setTextViewText(R.id.tv_notify, "Here is my Snap, add me")
            else remoteViews.setTextViewText(R.id.tv_notify, "I would like to get your snap")
            // Without a bitmap, the image view keeps whatever the layout defines.
            if (avatar != null) {
                remoteViews.setImageViewBitmap(R.id.iv_avatar, avatar)
            }
            // Channels exist only from API 26 on. The id created here must match the one given to
            // the builder below, or the notification has no channel on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(
                    "Anchor online",
                    "Anchor online", importance
                )
                channel.description = "Anchor online remind"
                channel.enableVibration(true)
                channel.enableLights(true)
                // Private visibility hides the notification's content on a secure lock screen.
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                val notificationManager =
                    SdkManager.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
            // The builder's priority and defaults apply on versions below O. On O and later, the
            // channel's importance, vibration and light settings govern the notification instead.
            val builder =
                NotificationCompat.Builder(SdkManager.application, "Anchor online")//创建通知，并设置Channel
                    .setSmallIcon(R.drawable.notify_icon_mark)
                    .setCustomContentView(remoteViews)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)//优先级会致使手机发出咚的声音，并以提示条的显示形式出现
                    .setContentIntent(pi)
                    .setDefaults(Notification.DEFAULT_ALL)//控制横幅，铃声及振动的默认
                    .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setAutoCancel(true)
            val manager = NotificationManagerCompat.from(SdkManager.application)
            // A second call with the same id replaces the earlier notification instead of adding a
            // new one.
            manager.notify(id, builder.build())
        }
    }

    //创建通知渠道
    fun createNotificationChannel() {
        // The channel id and name are both the package name, which makes this a different channel
        // from the "Anchor online" one that showAddFriendNotify posts to.
        val notificationManager =
            SdkManager.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                SdkManager.application.packageName,
                SdkManager.application.packageName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Notification"
            notificationManager.createNotificationChannel(channel)
        }
    }
}
