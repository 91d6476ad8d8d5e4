/*
 * Drives LoginActivity against the local test server, with the snap.* system properties setting up
 * the session that LoginActivity finds. Covers a first sign-in through the button and a second
 * sign-in with an existing session as the same user. Also covers a stopped server, a relaunch over
 * a running task, and a profile fetch that fails.
 */
package com.sellevex.homelib

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.IdeaApiService
import com.sellevex.homelib.ui.act.HomeActivity
import com.sellevex.homelib.ui.act.LoginActivity
import com.snapchat.kit.sdk.SnapLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 2: sign in with Snapchat through LoginActivity against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Sets the session's id, its display name and whether it is already signed in, all before
     * LoginActivity starts.
     */
    private fun snap(id: String, loggedIn: Boolean) {
        System.setProperty("snap.id", id)
        System.setProperty("snap.name", "Ann")
        System.setProperty("snap.loggedIn", loggedIn.toString())
    }

    @Test
    fun signsInThroughButtonThenWithSessionAsSameUser() {
        Drive.server
        // nanoTime gives a snap id that no earlier run used, so the server creates a new user.
        val id = "t-" + System.nanoTime()
        snap(id, false)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The last child of the button layout is taken as the sign-in button.
        val button = login.findViewById<android.view.ViewGroup>(R.id.login_btn_layout).let { it.getChildAt(it.childCount - 1) }
        button.performClick()
        assertEquals(HomeActivity::class.java.name, Drive.started(login)!!.component!!.className)
        val account = AccountManager.instance
        val user = account.userBean!!
        assertEquals(id, user.snapChatId)
        assertEquals("Ann", user.snapChatNickname)
        // A new user has not signed in today and receives the seven-entry daily reward table.
        assertFalse(account.dailySignInfo!!.isTodaySigned)
        assertEquals(7, account.globalConfig!!.dailySignRewardConfigs!!.size)
        val token = IdeaApiService.TOKEN
        assertTrue(token.isNotEmpty())

        // A Snapchat session already there: the same Snapchat id signs in as the same user.
        val home = Drive.login(id, "Ann")
        // The second login keeps the same userId but issues a new token, and the coin label shows
        // the new user's 100.
        assertEquals(user.userId, account.userBean!!.userId)
        assertNotEquals(token, IdeaApiService.TOKEN)
        assertTrue(Drive.until { home.findViewById<TextView>(R.id.tv_coins)?.text == "100" })
    }

    @Test
    fun unreachableServerShowsErrorAndStaysOnLogin() {
        // The port is kept so that listen in finally can reopen the same address for the tests
        // that run afterwards.
        val port = Drive.server.port()
        Drive.server.stop()
        try {
            snap("t-" + System.nanoTime(), true)
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val error = login.getString(R.string.noAdd, -35)
            // Waits up to 20 s for the connection failure; the expected text is the same noAdd
            // toast that the onError path gives in CoreTest.
            assertTrue(Drive.until(20000) { ShadowToast.getTextOfLatestToast() == error })
            assertNull(shadowOf(login).nextStartedActivity)
            assertFalse(login.isFinishing)
        } finally {
            Drive.server.listen(port)
        }
    }

    @Test
    fun relaunchOverTheTaskClosesWithoutSigningInAgain() {
        Drive.server
        snap("t-" + System.nanoTime(), true)
        // A launcher intent reaching an activity that is not the task root makes it finish at
        // once.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val c = Robolectric.buildActivity(LoginActivity::class.java, launch)
        shadowOf(c.get()).setIsTaskRoot(false)
        val login = c.setup().get()
        assertTrue(login.isFinishing)
        // Idles for 1.5 s to show that no sign-in starts later either.
        Drive.until(1500) { false }
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun failedProfileFetchOffersTheLoginButton() {
        snap("t-" + System.nanoTime(), true)
        val c = Robolectric.buildActivity(LoginActivity::class.java).create()
        SnapLogin.getAuthTokenManager(c.get()).clearToken() // the session ends before the profile answers
        val login = c.start().resume().visible().get()
        val buttons = login.findViewById<android.view.ViewGroup>(R.id.login_btn_layout)
        // With the session gone, the buttons are added and the progress is hidden, with no
        // navigation.
        assertTrue(Drive.until { buttons.childCount > 0 })
        assertEquals(View.GONE, login.findViewById<View>(R.id.login_direct_progress).visibility)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
