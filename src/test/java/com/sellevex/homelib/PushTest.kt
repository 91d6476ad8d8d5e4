/*
 * Simulates OneSignal pushes by broadcasting the platform's message intent with the push fields as
 * string extras, and checks the notification the app posts under id 40 + pushType along with its
 * custom content view. Taps are played three ways: sending the notification's content intent,
 * broadcasting to OneSignal's NotificationOpenedReceiver and broadcasting to the app's
 * NotifyReceiver. opened() then reports the screen started. app() builds a LoginActivity and sets
 * the platform's task list so the app is running with that task, or, with running false, has no
 * task at all.
 */
package com.sellevex.homelib

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.onesignal.NotificationOpenedReceiver
import com.sellevex.homelib.ui.act.LoginActivity
import com.sellevex.homelib.ui.act.MessageActivity
import com.sellevex.homelib.utils.NotifyReceiver
import kotlinx.android.synthetic.main.activity_message.*
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO

/** Job 18: a OneSignal push shown as the app's notification, and its tap. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * A path where no file is written, so the default pushes carry an avatar that cannot be
     * loaded.
     */
    private val missing = File(System.getProperty("java.io.tmpdir"), "no-such-avatar.png").path

    /** The app on screen, with its task as the platform reports it (or, [running] false, no task). */
    private fun app(running: Boolean = true) {
        Drive.server
        // Re-initialised with this test's application so utilcode works from the current
        // application.
        Utils.init(app) // utilcode's activity list follows this test's application, not an earlier one
        System.setProperty("snap.loggedIn", "false")
        val act = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A single task whose top and base are the LoginActivity just built, which the receivers
        // can read as the app being on screen.
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = act.componentName; baseActivity = act.componentName }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(if (running) listOf(task) else emptyList())
        // Earlier starts are dropped so opened() sees only starts caused by the push.
        shadowOf(app).clearNextStartedActivities()
    }

    /**
     * The "custom" field is a JSON string, not an object. Its "i" is a fresh UUID so each push has
     * its own id, and its "a" holds the data read by the app: dstUserId 40 + pushType, the type
     * and the avatar path.
     */
    private fun payload(pushType: Int, avatar: String) = JSONObject().put("alert", "push").put("custom", JSONObject()
        .put("i", UUID.randomUUID().toString())
        .put("a", JSONObject().put("dstUserId", 40 + pushType).put("pushType", pushType).put("dstAvatar", avatar)).toString())

    /** A push as the platform broadcasts it to OneSignal's receiver; returns the notification posted for it. */
    private fun receive(pushType: Int, avatar: String = missing): Notification {
        val data = payload(pushType, avatar)
        // Every top-level key goes in as a string extra, as the platform delivers push data.
        val extras = Bundle().apply { data.keys().forEach { putString(it, data.getString(it)) } }
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.packageName).putExtras(extras))
        // The posted notification's id is the dstUserId, 40 + pushType, e.g. 42 for type 2.
        assertTrue(Drive.until { notifications.getNotification(40 + pushType) != null })
        return notifications.getNotification(40 + pushType)
    }

    /** A tap on a OneSignal notification: the broadcast its notifications send to its receiver. */
    private fun openedByOneSignal(pushType: Int) = app.sendBroadcast(
        Intent(app, NotificationOpenedReceiver::class.java).putExtra("onesignalData", payload(pushType, "").toString()).putExtra("androidNotificationId", 1))

    /** The screen the app opens next (OneSignal's own start of the launcher left out). */
    private fun opened(): Intent {
        var next: Intent? = null
        // Drains the recorded starts, skipping ACTION_MAIN launcher starts, until a different
        // start appears; the last such start is kept.
        assertTrue(Drive.until { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action != Intent.ACTION_MAIN }?.also { next = it } != null })
        return next!!
    }

    /**
     * Pairs the started class with its "type" extra, or null when the intent has no extras.
     */
    private fun Intent.screen() = component!!.className to extras?.getInt("type")

    @Test
    fun receivedPushIsShownAsAppNotification() {
        app()
        val image = File.createTempFile("avatar", ".png").apply { deleteOnExit() }
        // A 7×5 PNG on disk, so a width of 7 proves the avatar was loaded from the path.
        ImageIO.write(BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", image)

        // apply() inflates the RemoteViews so its texts and image can be read.
        val add = receive(2, image.path).contentView.apply(app, null)
        assertEquals("I would like to get your snap", add.findViewById<TextView>(R.id.tv_notify).text)
        assertEquals(7, (add.findViewById<ImageView>(R.id.iv_avatar).drawable as BitmapDrawable).bitmap.width)

        val snap = receive(1).contentView.apply(app, null)
        assertEquals("Here is my Snap, add me", snap.findViewById<TextView>(R.id.tv_notify).text)
        // OneSignal's own notifications are cancelled: only the app's two remain.
        assertEquals(2, notifications.allNotifications.size)
    }

    @Test
    fun tapOpensMessagesOnTheTabOfThePush() {
        app()
        // A type 2 push opens Messages on tab 1, and building that intent shows page 1.
        receive(2).contentIntent.send()
        val open = opened()
        assertEquals(MessageActivity::class.java.name to 1, open.screen())
        assertEquals(1, Robolectric.buildActivity(MessageActivity::class.java, open).setup().get().message_vp.currentItem)
    }

    @Test
    fun pushTypeChoosesTabAndLoginWhenNotRunning() {
        app()
        // While running, type 1 opens tab 0 through either receiver, and type 3 opens tab 1.
        app.sendBroadcast(Intent(app, NotifyReceiver::class.java).putExtra("type", 1))
        assertEquals(MessageActivity::class.java.name to 0, opened().screen())
        openedByOneSignal(1)
        assertEquals(MessageActivity::class.java.name to 0, opened().screen())
        openedByOneSignal(3)
        assertEquals(MessageActivity::class.java.name to 1, opened().screen())

        // With no task, both receivers open LoginActivity instead, without a tab extra.
        app(running = false)
        app.sendBroadcast(Intent(app, NotifyReceiver::class.java).putExtra("type", 2))
        assertEquals(LoginActivity::class.java.name to null, opened().screen())
        openedByOneSignal(2)
        assertEquals(LoginActivity::class.java.name, opened().component!!.className)
    }
}
