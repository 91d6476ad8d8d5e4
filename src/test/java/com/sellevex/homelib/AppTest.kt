package com.sellevex.homelib

import android.app.NotificationManager
import androidx.lifecycle.Lifecycle
import com.sellevex.homelib.ui.act.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun appStartsAndShowsLogin() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, InitialApplication.instance)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(app.packageName))

        System.setProperty("snap.loggedIn", "false")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        assertEquals(Lifecycle.State.RESUMED, login.lifecycle.currentState)
        assertNotNull(login.findViewById(R.id.login_btn_layout))
    }
}
