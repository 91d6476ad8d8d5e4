package com.sellevex.homelib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import backend.S3Server
import com.sellevex.homelib.ui.act.HomeActivity
import com.sellevex.homelib.ui.act.LoginActivity
import com.video.baselibrary.net.BASE_URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test helpers: the backend replacement, and the app's main looper driven until a condition holds. */
object Drive {
    val server: BackendServer by lazy { BackendServer.start(0).also { BASE_URL = it.url() + "/api/" } }
    /** The S3 stand-in, with the AWS SDK pointed at it (before the app's first upload). */
    val s3: S3Server by lazy { S3Server.start(0).useForAwsSdk() }

    /** Runs the main looper, giving the app's network threads time, until [done] holds or [millis] pass. */
    fun until(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** The next activity that [from] started, once it has started one. */
    fun started(from: Activity): Intent? {
        var next: Intent? = null
        until { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /** Signs in through LoginActivity with the Snap stand-in's session for [snapId], and returns the HomeActivity it opens. */
    fun login(snapId: String, name: String = snapId): HomeActivity {
        server
        System.setProperty("snap.id", snapId)
        System.setProperty("snap.name", name)
        System.setProperty("snap.loggedIn", "true")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        return Robolectric.buildActivity(HomeActivity::class.java, started(login)!!).setup().get()
    }
}
