/*
 * Checks app start-up under Robolectric: the application singleton, its notification channel and
 * the launcher opening LoginActivity. It then checks how the attribution listener stores
 * first-launch data.
 */
package com.sellevex.homelib

import android.app.NotificationManager
import androidx.lifecycle.Lifecycle
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.SPUtils
import com.video.sdklib.utils.TypeClass.SPName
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
        // The channel id is the package name, and the channel must exist once the application has
        // started.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(app.packageName))

        // With snap.loggedIn false, LoginActivity stays on its sign-in buttons instead of moving
        // on.
        System.setProperty("snap.loggedIn", "false")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // setup runs create, start, resume and visible, so the state must be RESUMED.
        val login = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        assertEquals(Lifecycle.State.RESUMED, login.lifecycle.currentState)
        assertNotNull(login.findViewById(R.id.login_btn_layout))
    }

    @Test
    fun firstLaunchAttributionIsStoredOnceWithTheCampaignBucket() {
        // Finds the field of the listener type by reflection; get(null) works because that field
        // is static.
        val field = AppsFlyerLib::class.java.declaredFields.first { it.type == AppsFlyerConversionListener::class.java }
        val listener = field.apply { isAccessible = true }.get(null) as AppsFlyerConversionListener
        listener.onInstallConversionDataLoaded(mapOf("is_first_launch" to "true", "media_source" to "ads",
            "campaign" to "Retention_Event_B", "af_status" to "Non-organic"))
        // A later callback with is_first_launch false must not overwrite the values stored by the
        // first one.
        listener.onInstallConversionDataLoaded(mapOf("is_first_launch" to "false", "media_source" to "later"))
        val sp = SPUtils.getInstance()
        assertEquals("ads", sp.getString(SPName.media_source))
        // The stored campaign is the bucket "event", not the raw campaign name.
        assertEquals("event", sp.getString(SPName.campaign))
        assertEquals("Non-organic", sp.getString(SPName.af_status))
    }
}
