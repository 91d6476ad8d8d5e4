/*
 * Drives the home card stack end to end. Each test signs up fresh users through the API against
 * the local test server, all in a country no other test uses, then logs in and acts on
 * HomeActivity with taps and dragged touches. Checks read back both the screen (top card, coin
 * label, adapter count, fragment flags) and the server (diamonds, who liked whom). Some tests swap
 * RxJava's io scheduler to hold or count requests, and they restore it in finally.
 */
package com.sellevex.homelib

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.beyondsw.lib.widget.StackCardsView
import com.blankj.utilcode.util.SPUtils
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.net.IdeaApiService
import com.sellevex.baselib.net.NetUtils
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.homelib.ui.act.HomeActivity
import com.sellevex.homelib.ui.act.SettingActivity
import com.sellevex.homelib.ui.adapter.CardAdapter
import com.sellevex.homelib.ui.fragment.HomeFragment
import com.sellevex.homelib.ui.fragment.dialogfragment.TaskFragment
import com.video.baselibrary.utils.isShowGuideLeft
import com.video.baselibrary.utils.isShowGuideRight
import com.video.baselibrary.eventbus.MessageEvent
import com.video.baselibrary.utils.lastClickTime
import com.zhpan.idea.eventbus.EventBusHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Jobs 3 and 4: the home card stack and the network banner, with other users in a country of the test's own. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Touching Drive.server first starts the server and points BASE_URL at it before
     * RetrofitHelper builds the service.
     */
    private val api by lazy { Drive.server; RetrofitHelper.getApiService() }
    private lateinit var home: HomeActivity
    private lateinit var frag: HomeFragment
    private lateinit var cards: StackCardsView
    private lateinit var me: String
    /**
     * Reads the fragment's private cardAdapter by reflection; its count is the number of cards
     * still in the stack.
     */
    private val adapter get() = HomeFragment::class.java.getDeclaredField("cardAdapter").apply { isAccessible = true }.get(frag) as CardAdapter
    /**
     * The tests treat child 0 as the top card; its tag holds the UserBean being shown.
     */
    private val top get() = (cards.getChildAt(0).tag as UserBean).userId
    /**
     * The coin label on the home screen, which starts at "100" for a new user in these tests.
     */
    private val coins get() = home.findViewById<TextView>(R.id.tv_coins).text.toString()
    private fun shown(id: Int) = home.findViewById<View>(id).visibility == View.VISIBLE

    /** Signs [snapId] up as LoginActivity does and, if [complete], fills the profile as the edit screens do; returns (userId, token). */
    private fun user(snapId: String, country: String, complete: Boolean = true): Pair<Int, String> {
        // Sends the same fields the login screen sends, each derived from snapId so that every
        // user is distinct.
        val body = JSONObject().put("snapChatId", snapId).put("snapChatNickname", "N$snapId").put("snapChatAvatar", "http://localhost/$snapId.png").toString()
        val t = api.loginWithSC("", body.toRequestBody("application/json".toMediaTypeOrNull())).blockingFirst().data!!.token
        // An incomplete user skips every profile call, which the prompt test relies on.
        if (complete) {
            api.setSnapCharUsername("u$snapId", t).blockingFirst()
            api.setAge(22, t).blockingFirst()
            api.setGender("female", t).blockingFirst()
            api.setCountry(country, country, t).blockingFirst()
            api.setMood("hi $snapId", t).blockingFirst()
            for (n in 1..2) api.uploadPhoto("http://localhost/$snapId-$n.jpg", n, t).blockingFirst()
            // "only my country" is why each test picks its own country: users made by other tests
            // never enter its stack.
            api.setSearchPreferences(NetUtils.preferenceParam("both", "only my country"), t).blockingFirst()
        }
        return api.getUserInfo(t, null).blockingFirst().data!!.userId to t
    }

    /** [n] other users and the signed-in one ([me], who first spends [spend] likes) in [country]; then HomeActivity after login. */
    private fun open(country: String, n: Int, complete: Boolean = true, spend: Int = 0, guide: Boolean = false): List<Pair<Int, String>> {
        // Clearing the "StackCard" preferences drops any saved stack position, which
        // positionIsKeptForTwoHours shows would survive a re-login.
        SPUtils.getInstance("StackCard").clear()
        // The flags are stored inverted: guide = true sets them false, and only then is the guide
        // shown.
        isShowGuideLeft = !guide
        isShowGuideRight = !guide
        // nanoTime makes the snap id unique, so the server never hands back a user from an earlier
        // test.
        me = "t-" + System.nanoTime()
        // The others are created first, as o[0], o[1] and so on, and the tests expect the stack in
        // that order.
        val others = (1..n).map { user("$me-$it", country) }
        val token = user(me, country, complete).second
        // Each like costs 10 diamonds in these tests, so spend = 10 takes the starting 100 down to
        // 0.
        repeat(spend) { api.likeUser(token, others[0].first).blockingFirst() }
        login()
        return others
    }

    private fun login() {
        home = Drive.login(me)
        frag = home.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        cards = home.findViewById(R.id.cards)
        // Returns once the stack has a card or the incomplete-profile prompt shows; the result of
        // the wait is not checked here.
        Drive.until { cards.childCount > 0 || shown(R.id.rl_toPerfectInfo) }
    }

    private fun click(id: Int) {
        // lastClickTime is zeroed before each tap so that taps made in quick succession are not
        // treated as repeats.
        lastClickTime = 0
        home.findViewById<View>(id).performClick()
    }

    /** A finger drag across the card stack by [fraction] of its width, dispatched through the window. */
    private fun drag(fraction: Float) {
        lastClickTime = 0
        // Uses window coordinates because the events go through the decor view rather than to the
        // stack itself.
        val at = IntArray(2).also { cards.getLocationInWindow(it) }
        val x = at[0] + cards.width / 2f
        val y = at[1] + cards.height / 2f
        val t = SystemClock.uptimeMillis()
        // Each step moves the finger width*fraction/5 further and 16 ms later. For a 1000 px stack
        // and fraction 0.6, the five moves end 600 px to the right at t+80 ms. Each event is
        // recycled right after dispatch, because obtain takes it from a pool.
        fun send(action: Int, step: Int) = MotionEvent.obtain(t, t + step * 16, action, x + cards.width * fraction * step / 5, y, 0)
            .also { home.window.decorView.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..5) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 5)
    }

    /**
     * Diamonds as the server counts them, independent of the label.
     */
    private fun diamonds(token: String) = api.getUserInfo(token, null).blockingFirst().data!!.diamond

    /**
     * Snap ids of the users who liked the token's owner, so likers(o[0].second) == listOf(me)
     * proves that the swipe reached the server.
     */
    private fun likers(token: String) = api.getLikeMe(0, token).blockingFirst().data!!.map { it.dstUserInfo!!.snapChatId }

    @Test
    fun stackShowsUsersAndSwipesLikePassAndBack() {
        // guide = true makes the guide overlay show; the 8 users give an adapter count of 8 before
        // the first swipe.
        val o = open("NZ", 8, guide = true)
        val card = cards.getChildAt(0)
        assertEquals(o[0].first, top)
        assertEquals("N$me-1", card.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("22 \uD83C\uDDF3\uD83C\uDDFF", card.findViewById<TextView>(R.id.tv_age).text)
        assertEquals("hi $me-1", card.findViewById<TextView>(R.id.tv_mood).text)
        assertEquals(2, card.findViewById<ViewPager2>(R.id.viewpager2).adapter!!.itemCount)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.view_myindiactor).visibility)
        assertEquals("100", coins)
        // The guide stays until both hints are tapped.
        assertTrue(shown(R.id.rl_guide) && shown(R.id.iv_guideright))
        click(R.id.iv_right)
        assertTrue(shown(R.id.rl_guide) && shown(R.id.iv_guideleft))
        click(R.id.iv_left)
        assertFalse(shown(R.id.rl_guide))

        // A right drag of 0.6 of the width likes the top card. The count goes from 8 to 7, coins
        // go from 100 to 90, and o[0] now lists me as a liker.
        drag(0.6f)
        assertTrue(Drive.until { adapter.count == 7 && likers(o[0].second) == listOf(me) })
        assertEquals("90", coins)
        assertEquals(o[1].first, top)
        // A left drag passes o[1] at no cost: the count goes from 7 to 6 and the coins stay the
        // same.
        drag(-0.6f)
        assertTrue(Drive.until { adapter.count == 6 })
        // Back restores the passed o[1] and costs 10, taking coins from 90 to 80 and the count
        // back to 7.
        click(R.id.rl_back)
        assertEquals(o[1].first, top)
        assertEquals("80", coins)
        // The like button acts like a right swipe: o[1] gets me as a liker, coins go from 80 to
        // 70, the count drops to 6, and the server's diamonds match the label.
        click(R.id.rl_add)
        assertTrue(Drive.until { top == o[2].first && likers(o[1].second) == listOf(me) })
        assertEquals("70", coins)
        assertTrue(Drive.until { diamonds(IdeaApiService.TOKEN) == 70 })
        // Next passes o[2] with no like: the count drops to 5 and o[3] comes to the top.
        click(R.id.rl_next)
        assertTrue(Drive.until { adapter.count == 5 && top == o[3].first })
        assertEquals(listOf<String>(), likers(o[2].second))
    }

    @Test
    fun notEnoughDiamondsOpensTheTaskDialog() {
        // Ten likes spend all 100 diamonds, so every paid action here must open the task dialog.
        val o = open("FJ", 2, spend = 10)
        // The dialog is found by its tag "11" in the fragment's child manager; null means it is
        // not showing.
        val task = { frag.childFragmentManager.findFragmentByTag("11") as TaskFragment? }
        // Runs the action, waits for the dialog, then dismisses it and waits for it to go, so the
        // next call starts with no dialog showing.
        fun opensTask(act: () -> Unit) {
            act()
            assertTrue(Drive.until { task() != null })
            task()!!.dismiss()
            Drive.until { task() == null }
        }
        assertEquals("0", coins)
        opensTask { click(R.id.rl_add) }
        // A like by swipe also opens the dialog, and o[0] stays on top.
        opensTask { drag(0.6f) }
        assertEquals(o[0].first, top)
        // Passing is free, so it still works with 0 diamonds.
        drag(-0.6f)
        assertTrue(Drive.until { top == o[1].first })
        // Back with no diamonds opens the dialog instead of restoring o[0]. The server still holds
        // 0, and o[1] was never liked.
        opensTask { click(R.id.rl_back) }
        assertEquals(o[1].first, top)
        assertEquals("0", coins)
        assertEquals(0, diamonds(IdeaApiService.TOKEN))
        assertEquals(listOf<String>(), likers(o[1].second))
    }

    @Test
    fun backRestoresPassedCardsAndFiveLeftPreloads() {
        val o = open("IS", 7)
        drag(0.2f) // short of the threshold: springs back
        // Waits for the spring-back to bring translationX back to 0 with no card removed.
        assertTrue(Drive.until { cards.getChildAt(0).translationX == 0f })
        assertEquals(7, adapter.count)
        drag(-0.6f)
        assertTrue(Drive.until { adapter.count == 6 })
        click(R.id.rl_next)
        assertTrue(Drive.until { adapter.count == 5 })
        // Two backs restore the cards in reverse order, o[1] and then o[0], at 10 each, taking
        // coins from 100 to 80.
        click(R.id.rl_back)
        assertEquals(o[1].first, top)
        click(R.id.rl_back)
        assertEquals(o[0].first, top)
        assertEquals("80", coins)
        assertFalse(home.findViewById<View>(R.id.iv_back).isSelected)
        // After the two backs the stack holds all 7 cards again, so the two nexts take it to 6 and
        // then 5.
        for (left in 6 downTo 5) {
            click(R.id.rl_next)
            assertFalse(frag.isPreloading) // 7, then 6 cards at the dismiss: no next page yet
            assertTrue(Drive.until { adapter.count == left })
        }
        // The next taken with 5 cards left starts the preload, and the next page adds 7 cards to
        // the 4 still shown.
        click(R.id.rl_next)
        assertTrue(frag.isPreloading)
        assertTrue(Drive.until { adapter.count == 4 + 7 })
    }

    @Test
    fun positionIsKeptForTwoHours() {
        val o = open("MT", 8)
        assertEquals(o[0].first, top)
        // Two nexts leave o[2] on top.
        for (left in 7 downTo 6) {
            click(R.id.rl_next)
            assertTrue(Drive.until { adapter.count == left })
        }
        // Logging in again within two hours keeps the stack where it was.
        login()
        assertEquals(o[2].first, top)
        // 7,300,000 ms is just over two hours (7,200,000 ms), so the saved position is dropped and
        // the stack starts at o[0] again.
        SPUtils.getInstance("StackCard").put("lastRefreshTime", System.currentTimeMillis() - 7_300_000)
        login()
        assertEquals(o[0].first, top)
    }

    @Test
    fun incompleteProfileShowsThePromptToSettings() {
        // complete = false leaves the profile empty, so the prompt shows instead of cards.
        open("TO", 1, complete = false)
        assertTrue(shown(R.id.rl_toPerfectInfo))
        assertEquals(0, cards.childCount)
        home.findViewById<View>(R.id.complete_tv_go_setting).performClick()
        assertEquals(SettingActivity::class.java.name, Drive.started(home)!!.component!!.className)
    }

    @Test
    fun bannerFollowsTheNetworkAndRetriesAPendingLoad() {
        open("LI", 2)
        val cm = shadowOf(home.getSystemService(ConnectivityManager::class.java))
        // Sets the active network, sends the connectivity broadcast, then idles the main looper
        // once, since until { true } returns after one idle.
        fun network(info: NetworkInfo?) {
            cm.setActiveNetworkInfo(info)
            home.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            Drive.until { true }
        }
        // A null network means none is active, which shows the banner.
        network(null)
        assertTrue(shown(R.id.tv_netStatus))
        click(R.id.tv_netStatus)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Drive.started(home)!!.action)
        frag.isPreloading = true // a load that failed while offline stays pending
        // A connected Wi-Fi network hides the banner and reruns the pending load, which adds cards
        // beyond the first 2.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertFalse(shown(R.id.tv_netStatus))
        assertTrue(Drive.until { adapter.count > 2 })
    }

    @Test
    fun eventsReachTheStackOnlyWhileItsViewExists() {
        open("PW", 2)
        // Detaching destroys the fragment's view, which unregisters it from EventBus; attaching
        // creates the view again and registers it.
        home.supportFragmentManager.beginTransaction().detach(frag).commitNow()
        assertFalse(EventBus.getDefault().isRegistered(frag))
        home.supportFragmentManager.beginTransaction().attach(frag).commitNow()
        assertTrue(EventBus.getDefault().isRegistered(frag))
        // Takes 10 from the local account; the event makes the fragment redraw the label, from 100
        // to 90.
        com.sellevex.baselib.app.AccountManager.reduceDiamond(10)
        EventBusHelper.post(MessageEvent("EVENT_USER_INFO_CHANGE"))
        assertEquals("90", frag.requireView().findViewById<TextView>(R.id.tv_coins).text.toString())
    }

    @Test
    fun emptyPagePastTheUsersWrapsAroundWithTheLoadStillPending() {
        open("KI", 2)
        // TestScheduler holds every io task until triggerActions, so the test can see the state
        // between a request and its answer.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            frag.getUserList(2)
            io.triggerActions() // the page after both users is empty
            // The empty page resets the position to 0 while the request from the start waits on
            // io.
            assertTrue(Drive.until { frag.currentCount == 0 })
            assertTrue(frag.isPreloading) // the request from the start is under way
        } finally {
            // Restored before the second trigger; the request already queued on io still runs when
            // triggerActions is called.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        io.triggerActions()
        // With two users the count becomes 4, because the page from the start is added to the two
        // cards already there.
        assertTrue(Drive.until { adapter.count == 4 })
        assertFalse(frag.isPreloading)
    }

    /** Whether the app stops making requests: none in the second of two idle seconds. */
    private fun requestsStop(): Boolean {
        var requests = 0
        // The handler runs each time Schedulers.io() is asked for, so it counts those calls and
        // hands back the real scheduler unchanged.
        RxJavaPlugins.setIoSchedulerHandler { requests++; it }
        try {
            // The first second lets requests already under way settle; only the second second is
            // compared.
            Drive.until(1000) { false }
            val settled = requests
            Drive.until(1000) { false }
            return requests == settled
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
    }

    @Test
    fun emptyFirstPageOrServerErrorIsNotAskedAgainAndAgain() {
        // With no other users in the country, the first page comes back empty.
        open("GL", 0)
        assertTrue(requestsStop())
        open("GU", 2)
        // A token the server never issued replaces the signed-in one, so the reload below gets an
        // error answer.
        IdeaApiService.TOKEN = "gone"
        frag.getUserList(2)
        assertTrue(requestsStop())
        // The failure must also clear isPreloading, or a later trigger would treat the load as
        // pending.
        assertFalse(frag.isPreloading)
    }
}
