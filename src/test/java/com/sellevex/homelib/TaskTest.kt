/*
 * Robolectric tests for the home screen's task dialog, run against the in-process backend at
 * Drive.server. Each test creates its own account with direct HTTP calls and sets the backend's
 * clock through reflection. It then drives the app by tapping views or calling the SDK's ad
 * listener. Every reward is checked three ways: the coin count on screen, the "+N" reward dialog
 * and the diamond count the backend stores. The backend's clock is the only state the tests change
 * on the shared server, and restoreClock puts it back after each test.
 */
package com.sellevex.homelib

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.sellevex.baselib.app.AccountManager
import com.sellevex.homelib.ui.act.HomeActivity
import com.video.baselibrary.utils.lastClickTime
import com.sellevex.homelib.ui.fragment.SignInFragment
import com.sellevex.homelib.ui.fragment.dialogfragment.TaskFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    /** Another client of the backend replacement: POSTs to User/[path] and returns the reply. */
    private fun call(path: String, token: String = "", body: String = "{}"): JsonObject =
        (URL(Drive.server.url() + "/api/User/" + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", token); setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            // HttpURLConnection throws on getInputStream for a 4xx status, so a mistyped path
            // fails here with an IOException rather than with a JSON error code.
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject
        }

    /**
     * The field is not public and this test lives in another package, so it is opened by
     * reflection before every get and set.
     */
    private val clock = BackendServer::class.java.getDeclaredField("clock").apply { isAccessible = true }
    /**
     * JUnit makes a new instance for each test, so this holds whatever clock the server had when
     * that test began.
     */
    private val systemClock = clock.get(Drive.server)
    @After fun restoreClock() = clock.set(Drive.server, systemClock)

    /** Sets the backend replacement's clock (UTC) to day [d] at [h]:[m]:[s]. */
    private fun at(d: LocalDate, h: Int, m: Int, s: Int) = clock.set(Drive.server, Clock.fixed(d.atTime(h, m, s).toInstant(ZoneOffset.UTC), ZoneOffset.UTC))

    /**
     * Logging in with an unknown snap id creates the account with 100 diamonds, and every call
     * hands out a fresh token.
     */
    private fun token(snapId: String) = call("LoginWithSnapChat", body = """{"snapChatId":"$snapId"}""")["data"].asJsonObject["token"].asString
    private fun serverDiamonds(token: String) = call("getUserInfo", token)["data"].asJsonObject["diamond"].asInt

    /** A user with a complete profile (the diamond count opens the task dialog only then); [prepare] runs before sign-in. */
    private fun signedIn(prepare: (String) -> Unit = {}): Pair<String, HomeActivity> {
        // nanoTime makes each id new, so each test starts from a fresh account rather than one
        // left by an earlier test.
        val id = "t-" + System.nanoTime()
        val token = token(id)
        // Each call supplies one of the fields the backend's profile-complete check needs:
        // username, a nonzero age (13..99), gender, at least one photo and, on the next line,
        // search preferences.
        listOf("SetSnapChatUsername?snapChatUsername=u$id", "SetAge?age=20", "SetGender?gender=female",
            "UploadPhoto?photoUrl=http://localhost/p.jpg&number=1").forEach { call(it, token) }
        call("SetSearchPreferences", token, """{"gender":"male","country":""}""")
        // This runs before the app logs in, so the state it sets up is already there when the app
        // first loads the user and the task info.
        prepare(token)
        // The app logs in with the same snap id, so its requests reach the account prepared above.
        return token to Drive.login(id)
    }

    /** A tap, past the app's guard against double taps (BaseFragment ignores a second tap within 500 ms). */
    private fun tap(v: View) { lastClickTime = 0; v.performClick() }

    private fun coins(home: HomeActivity) = home.supportFragmentManager.fragments.first().requireView().findViewById<TextView>(R.id.tv_coins)

    /** Taps the diamond count on the home screen; returns the task dialog once its task info has arrived. */
    private fun openTasks(home: HomeActivity): TaskFragment {
        val homeFragment = home.supportFragmentManager.fragments.first()
        tap(coins(home))
        var task: TaskFragment? = null
        // The task fragment exists before its data arrives, so the wait is for non-empty video
        // reward text, not just for the fragment. The also block captures the fragment for the
        // return.
        assertTrue(Drive.until { (homeFragment.childFragmentManager.findFragmentByTag("11") as TaskFragment?)?.also { task = it }
            ?.view?.findViewById<TextView>(R.id.tv_coins_video)?.text?.isNotEmpty() == true })
        return task!!
    }

    private fun signIn(task: TaskFragment) = task.childFragmentManager.fragments.first() as SignInFragment
    private fun claimButton(task: TaskFragment) = signIn(task).requireView().findViewById<TextView>(R.id.tv_task)
    private fun text(task: TaskFragment, id: Int) = task.requireView().findViewById<TextView>(id)
    private fun coinsDialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.iv_getCoins).text.toString()

    /** Day cells of the grid: (completed, selected) each. */
    private fun grid(task: TaskFragment): List<Pair<Boolean, Boolean>> {
        val rc = signIn(task).requireView().findViewById<RecyclerView>(R.id.rc_task)
        // Without a measure and layout pass the RecyclerView creates no child views and the list
        // would be empty. The 700x400 size has to fit all seven day cells, or fewer than seven
        // come back.
        rc.measure(0, 0); rc.layout(0, 0, 700, 400)
        // Child order need not follow adapter order, so the cells are sorted by adapter position
        // first.
        return (0 until rc.childCount).map { rc.getChildAt(it) }.sortedBy { rc.getChildAdapterPosition(it) }.map {
            (it.findViewById<View>(R.id.iv_isCompleted).visibility == View.VISIBLE) to it.findViewById<View>(R.id.iv_bg).isSelected
        }
    }

    @Test
    fun signInClaimMovesDiamondsOnceADay() {
        // A new account has signed no days, so the first claim pays the first daily reward: 100 +
        // 10 = 110.
        at(LocalDate.of(2030, 3, 1), 12, 0, 0)
        val (token, home) = signedIn()
        val task = openTasks(home)
        val claim = claimButton(task)
        assertEquals("Claim", claim.text.toString())
        // Before the claim no day is completed and only the first cell is selected.
        assertEquals(List(7) { (false to (it == 0)) }, grid(task))
        assertEquals("0/5", text(task, R.id.tv_addfriend).text.toString())
        assertFalse(text(task, R.id.tv_addfriend).isEnabled)
        assertEquals(View.GONE, task.requireView().findViewById<View>(R.id.rl_sharefriend).visibility)

        tap(claim)
        assertTrue(Drive.until { coins(home).text.toString() == "110" })
        assertEquals(110, serverDiamonds(token))
        assertEquals("+10", coinsDialogText())
        assertTrue(claim.isSelected)
        // Only the format is checked: at noon the countdown to midnight starts near twelve hours.
        assertTrue(claim.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        assertEquals(listOf(true to true) + List(6) { false to false }, grid(task))

        // The claim button is now selected, so the sign-in is called directly. The backend refuses
        // a second sign-in on the same UTC day, and the test expects the "already signed" toast
        // with the diamond count unchanged.
        signIn(task).signToday()
        assertTrue(Drive.until { ShadowToast.getTextOfLatestToast() == home.getString(R.string.haveSignIn) })
        assertEquals("110", coins(home).text.toString())
        assertEquals(110, serverDiamonds(token))
    }

    @Test
    fun addFriendTaskAndVideoRewardClaims() {
        // Five new users each like this account, paying the like cost from their own diamonds. The
        // account accepts each like and then counts it toward the add-friend task.
        val (token, home) = signedIn { me ->
            val myId = call("getUserInfo", me)["data"].asJsonObject["userId"].asInt
            repeat(5) {
                // LikeUser answers with the like record id as a string, which the next two calls
                // pass on.
                val record = call("LikeUser?dstUserId=$myId", token("f-" + System.nanoTime()))["data"].asString
                call("AgreeLike?likeRecordId=$record", me)
                // The count only grows for an accepted like, so AgreeLike has to come first. Each
                // record counts once, up to the goal of 5.
                call("IncreaseAddFriendTaskCount?likeRecordId=$record", me)
            }
        }
        val task = openTasks(home)
        assertEquals("5/5", text(task, R.id.tv_addfriend).text.toString())
        assertTrue(text(task, R.id.tv_addfriend).isEnabled)
        assertEquals("50", text(task, R.id.tv_addfriend_coins).text.toString())
        text(task, R.id.tv_addfriend).performClick()
        // 100 + 50 for the add-friend reward.
        assertTrue(Drive.until { coins(home).text.toString() == "150" })
        assertEquals(View.GONE, task.requireView().findViewById<View>(R.id.rl_addfriend).visibility)
        assertEquals("+50", coinsDialogText())
        assertEquals(150, serverDiamonds(token))

        // No ad server here: the video row stays loading. Ad events reach the app through the listener
        // MopubHelper gave the SDK, called here as the SDK would.
        val video = task.requireView().findViewById<View>(R.id.sl_video)
        assertEquals(home.getString(R.string.Loading), text(task, R.id.tv_task_video).text.toString())
        assertFalse(video.isEnabled)
        val manager = MoPubRewardedVideoManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.get(null)
        val sdkListener = MoPubRewardedVideoManager::class.java.getDeclaredField("mVideoListener")
            .apply { isAccessible = true }.get(manager) as MoPubRewardedVideoListener
        sdkListener.onRewardedVideoLoadSuccess("YOUR_MOPUB_AD_UNIT_ID")
        assertEquals(home.getString(R.string.Watch), text(task, R.id.tv_task_video).text.toString())
        assertTrue(video.isEnabled)
        sdkListener.onRewardedVideoClosed("YOUR_MOPUB_AD_UNIT_ID")
        assertFalse(video.isEnabled)
        // Closing the video makes the app claim the video task: 150 + 20 = 170.
        assertTrue(Drive.until { coins(home).text.toString() == "170" })
        assertEquals("+20", coinsDialogText())
        assertEquals(170, serverDiamonds(token))
    }

    @Test
    fun countdownTurnsToClaimAndTheWeeklyCountPicksTheReward() {
        val day = LocalDate.of(2030, 1, 10)
        // Six days signed, the last today, three seconds before the next day: 100 + 10+20+30+40+50+60.
        val (token, home) = signedIn { me -> (5 downTo 0).forEach { at(day.minusDays(it.toLong()), 23, 59, 57); call("SignIn", me) } }
        val task = openTasks(home)
        val claim = claimButton(task)
        assertEquals("310", coins(home).text.toString())
        assertEquals("00:00:02", claim.text.toString())
        assertEquals(List(6) { true to (it == 5) } + (false to false), grid(task))
        // idleFor advances only Robolectric's main looper time, which drives the app's countdown.
        // The backend clock stays fixed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("00:00:01", claim.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Claim", claim.text.toString())
        assertFalse(claim.isSelected)
        // When the countdown ends, the dialog turns the button back to Claim and moves the
        // selection to the seventh cell without any backend call.
        assertEquals(List(6) { true to false } + (false to true), grid(task))

        // The seventh day pays the seventh entry of the global config.
        at(day.plusDays(1), 0, 0, 1)
        tap(claim)
        assertTrue(Drive.until { coins(home).text.toString() == "410" })
        assertEquals("+100", coinsDialogText())
        assertEquals(410, serverDiamonds(token))
    }
}
