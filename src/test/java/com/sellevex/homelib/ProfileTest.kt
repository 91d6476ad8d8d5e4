/*
 * Covers the profile screen, Settings, each editor screen Settings opens, the rate-us reward and
 * leaving the account, all against the server reached through Drive. tap() clears recorded
 * activity starts, resets lastClickTime, clicks and then idles the main looper for 100 ms, so each
 * click's posted work runs before the next check. edit() opens an editor through the row's
 * start-for-result, lets a lambda work in it, leaves through the back icon and feeds the editor's
 * result back to Settings, returning its result code. complete() fills a profile through the API
 * before going from LoginActivity to HomeActivity. Server state is read back with me(), mostly
 * inside Drive.until, since the app's own requests finish later.
 */
package com.sellevex.homelib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.net.NetUtils
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.homelib.ui.act.*
import com.snapchat.kit.sdk.SnapLogin
import com.video.baselibrary.utils.lastClickTime
import com.video.sdklib.utils.Country
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val api get() = RetrofitHelper.getApiService()
    /**
     * userId null returns the signed-in user's own profile.
     */
    private fun me() = api.getUserInfo(userId = null).blockingFirst()
    private fun uid() = "p-" + System.nanoTime()
    /**
     * Advances the main looper's clock by 100 ms, running work posted for that span.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun tap(v: View) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // Resets the shared click timestamp so that an earlier tap cannot affect this one.
        lastClickTime = 0
        // performClick is true only when a click listener handled the click, so a view that does
        // not react fails here.
        assertTrue(v.performClick())
        frame()
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById(id)
    private fun Activity.text(id: Int) = v<TextView>(id).text.toString()
    private fun Activity.row(id: Int) = v<View>(id).findViewById<TextView>(R.id.setting_item_tv_value).text.toString()
    private fun Activity.warns(id: Int) = v<View>(id).findViewById<View>(R.id.setting_item_iv_warning).visibility == View.VISIBLE
    @Suppress("UNCHECKED_CAST")
    private fun open(i: Intent) = Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup()

    /** Signs in a user whose profile the server has completed (female, 25, US, one photo, preferences). */
    private fun complete(id: String, pref: String = "both", country: String = "US"): ActivityController<HomeActivity> {
        Drive.login(id)
        // These calls pass no token and so act as the user signed in just above.
        api.setSnapCharUsername("snap-$id").blockingFirst(); api.setAge(25).blockingFirst()
        api.setGender("female").blockingFirst(); api.setMood("hi").blockingFirst()
        api.setCountry(country, country).blockingFirst(); api.uploadPhoto("file:///p.jpg", 1).blockingFirst()
        api.setSearchPreferences(NetUtils.preferenceParam(pref, "only my country")).blockingFirst()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // HomeActivity is built from the intent that LoginActivity started; the controller is
        // returned so tests can pause and resume it.
        return Robolectric.buildActivity(HomeActivity::class.java, Drive.started(login)).setup()
    }

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup()

    /** Opens a settings row's editor for a result, lets [act] work in it, leaves it by its back icon and hands the result back. */
    private fun edit(s: Activity, row: Int, act: (Activity) -> Unit = {}): Int {
        // The row click must start its editor for a result, which is recorded and then opened
        // below.
        tap(s.v(row))
        val req = shadowOf(s).nextStartedActivityForResult
        val e = open(req.intent).get()
        act(e)
        tap(e.v(R.id.top_menu_bar_left_icon))
        assertTrue(e.isFinishing)
        shadowOf(s).receiveResult(req.intent, shadowOf(e).resultCode, shadowOf(e).resultIntent)
        // When the editor sets no result, the code is the platform default RESULT_CANCELED, which
        // is how the "nothing sent" test tells a no-op apart.
        return shadowOf(e).resultCode
    }

    /** Drags the number picker by [rows] rows (positive: to higher values) and lets go. */
    private fun drag(p: View, rows: Float) {
        // Starts at the vertical centre and moves up by one fifth of the height per row, a view
        // showing five rows. Moving up raises the value. With a height of 500, 12 rows moves from
        // y 250 to 250 − 1200 = −950.
        val y = p.height / 2f; val to = y - rows * p.height / 5f
        // Down, move and up go out 1000 ms apart at x 10 as one gesture, and frame() then lets the
        // picker settle.
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEachIndexed { i, (a, yy) ->
            p.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, a, 10f, yy, 0))
        }
        frame()
    }

    /**
     * Reads every item the CountryAdapter currently holds, that is, the filtered list.
     */
    private fun countries(e: Activity) = e.v<RecyclerView>(R.id.rc_country).adapter!!.let { a -> (0 until a.itemCount).map { (a as com.sellevex.homelib.ui.adapter.CountryAdapter).get(it)!! } }

    @Test
    fun profileShowsTheUserAndLeadsToItsEdits() {
        val id = uid()
        val home = complete(id).get()
        // One recorded add, so the share line below must read the string for 1.
        AccountManager.instance.completeAddUserCount += "7"
        tap(home.v(R.id.home_iv_avatar))
        val c = open(Drive.started(home)!!)
        val p = c.get() as UserInfoActivity
        assertEquals(id, p.text(R.id.tv_name))
        assertEquals("United States", p.text(R.id.tv_country_name))
        // The country flag emoji, written as UTF-16 escapes.
        assertEquals("\uD83C\uDDFA\uD83C\uDDF8", p.text(R.id.tv_country_emoji))
        assertEquals("hi", p.text(R.id.tv_mood))
        assertEquals(1, p.v<RecyclerView>(R.id.rc_photo).adapter!!.itemCount)
        // The profile is complete, so the settings dot is hidden.
        assertEquals(View.GONE, p.v<View>(R.id.setting_point).visibility)
        assertEquals(p.getString(R.string.share_count, 1), p.text(R.id.tv_share_count))
        tap(p.v(R.id.share_lay))
        // Sharing sends ACTION_SEND directly to Snapchat's package.
        Drive.started(p)!!.let { assertEquals(Intent.ACTION_SEND, it.action); assertEquals("com.snapchat.android", it.component!!.packageName) }
        tap(p.v(R.id.iv_setting))
        assertEquals(SettingActivity::class.java.name, Drive.started(p)!!.component!!.className)
        tap(p.v(R.id.edit_photo_lay))
        assertEquals(EditPhotoActivity::class.java.name, Drive.started(p)!!.component!!.className)
        tap(p.v(R.id.edit_mood_lay))
        // The profile is paused while the mood editor runs, so the resume below shows that it
        // refreshes from the edit before the server confirms it.
        c.pause()
        val mood = open(Drive.started(p)!!).get()
        mood.v<EditText>(R.id.et_mood).setText("new mood")
        tap(mood.v(R.id.top_menu_bar_left_icon))
        c.resume()
        assertEquals("new mood", p.text(R.id.tv_mood))
        assertTrue(Drive.until { me().data.mood == "new mood" })
    }

    @Test
    fun settingsShowValuesOrWarningsAndLinks() {
        val home = Drive.login(uid(), "Ann")
        // The user has no finished profile, so the home screen shows the banner that leads to
        // Settings.
        assertTrue(Drive.until { home.v<View>(R.id.rl_toPerfectInfo).visibility == View.VISIBLE })
        tap(home.v(R.id.complete_tv_go_setting))
        val s = open(Drive.started(home)!!).get()
        assertEquals("Ann", s.row(R.id.setting_snap_name))
        // Each unset field's row shows its warning icon instead of a value.
        for (r in listOf(R.id.setting_snap_username, R.id.setting_age, R.id.setting_gender, R.id.setting_photos, R.id.setting_preferences))
            assertTrue(s.warns(r))
        assertEquals("United States", s.row(R.id.setting_country))
        // An unset about-me row shows the literal text "Null".
        assertEquals("Null", s.row(R.id.setting_about_me))
        assertEquals("Version 1.0.0", s.text(R.id.tv_version))
        tap(s.v(R.id.setting_snap_name))
        assertEquals("You can edit your Snap name directly from Snap", ShadowToast.getTextOfLatestToast())
        tap(s.v(R.id.setting_terms))
        assertEquals(Intent.ACTION_VIEW, Drive.started(s)!!.action)
        tap(s.v(R.id.contact_us))
        // Contact-us starts a chooser whose wrapped intent is a mailto ACTION_SENDTO.
        val mail = Drive.started(s)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
    }

    @Test
    fun rateUsRewardsOncePerInstall() {
        // The "isRate" flag lives in SPUtils storage, not on the user, so clearing it lets the
        // reward happen once here. The second user below then gets nothing.
        SPUtils.getInstance().put("isRate", false)
        Drive.login(uid())
        val c = settings(); val s = c.get()
        val before = me().data.diamond
        tap(s.v(R.id.setting_rate_us))
        assertTrue(Drive.started(s)!!.data.toString().contains("play.google.com"))
        // The reward arrives later from the server, so the rise is awaited and its size taken from
        // the difference.
        assertTrue(Drive.until { me().data.diamond > before })
        val reward = me().data.diamond - before
        // The reward dialog is checked after a pause/resume cycle, once s.rewardDiamond is set.
        c.pause(); Drive.until { s.rewardDiamond > 0 }; c.resume()
        assertEquals("+$reward", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.iv_getCoins).text.toString())
        assertEquals(before + reward, AccountManager.getDiamond())
        // After the reward, the diamond badge on the rate-us row is hidden.
        assertEquals(View.GONE, s.v<View>(R.id.setting_rate_us).findViewById<View>(R.id.setting_item_iv_diamond).visibility)
        val shown = ShadowDialog.getShownDialogs().size
        c.pause().resume()
        Drive.login(uid())
        val other = settings().get(); val had = me().data.diamond
        tap(other.v(R.id.setting_rate_us))
        assertNotNull(Drive.started(other))
        // Over 1000 ms the second user's diamonds must never change, and no new dialog is shown.
        assertFalse(Drive.until(1000) { me().data.diamond != had })
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun editScreensStoreTheirValues() {
        Drive.login(uid())
        val s = settings().get()
        assertEquals(Activity.RESULT_OK, edit(s, R.id.setting_snap_username) { it.v<EditText>(R.id.et_snap_username).setText("snappy") })
        // The picker opens on 18, and 12 rows up gives the 30 expected below.
        assertEquals(Activity.RESULT_OK, edit(s, R.id.setting_age) { drag(it.v(R.id.age_picker), 12f) })
        assertEquals(Activity.RESULT_OK, edit(s, R.id.setting_gender) { tap(it.v(R.id.tv_female)) })
        assertEquals(Activity.RESULT_OK, edit(s, R.id.setting_country) {
            // Typing "germ" filters the list, so position 0 is Germany, stored on the server as
            // "DE".
            it.v<EditText>(R.id.et_search_country).setText("germ")
            frame()
            tap(it.v<RecyclerView>(R.id.rc_country).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.layout))
        })
        val mood = "m".repeat(120)
        assertEquals(Activity.RESULT_OK, edit(s, R.id.setting_about_me) {
            it.v<EditText>(R.id.et_mood).setText(mood)
            // 120 characters leave 180, so the limit is 300 characters.
            assertEquals("180", it.text(R.id.tv_mood_left_count))
        })
        assertEquals(listOf("snappy", "30", "female", "Germany", ""), listOf(R.id.setting_snap_username, R.id.setting_age, R.id.setting_gender, R.id.setting_country, R.id.setting_about_me).map { s.row(it) })
        assertTrue(Drive.until { me().data.let { it.snapChatUsername == "snappy" && it.age == 30 && it.gender == "female" && it.countryCode == "DE" && it.mood == mood } })
    }

    @Test
    fun preferenceChangeReloadsTheHomeStack() {
        val tag = "pref-" + System.nanoTime()
        // A female and a male user in country "TV" exist before the tested user, who searches only
        // its own country.
        complete("$tag-w", country = "TV")
        Drive.login("$tag-m"); api.setGender("male").blockingFirst(); api.setCountry("TV", "Tuvalu").blockingFirst()
        // Clears the "StackCard" store, so the stack is loaded fresh instead of from cards kept
        // earlier.
        SPUtils.getInstance("StackCard").clear()
        val home = complete(tag, "male", "TV")
        // Each card view carries its UserBean as its tag; the gender list shows who is on the
        // stack.
        fun shown() = Drive.until { home.get().v<ViewGroup>(R.id.cards).childCount > 0 }.let {
            val cards = home.get().v<ViewGroup>(R.id.cards); (0 until cards.childCount).map { (cards.getChildAt(it).tag as UserBean).gender }
        }
        assertEquals(listOf("male"), shown())
        home.pause()
        val s = settings().get()
        // Home is paused while the preference switches to female, and its resume must reload the
        // stack with the female user.
        assertEquals(Activity.RESULT_OK, edit(s, R.id.setting_preferences) { tap(it.v(R.id.tv_female)) })
        assertFalse(s.warns(R.id.setting_preferences))
        home.resume()
        assertTrue(Drive.until { shown() == listOf("female") })
        assertEquals("female", me().data.searchPreferences!!.gender)
    }

    /** Confirms the settings row's dialog, checks every screen was left for LoginActivity, signs in again there and returns whether the user is new. */
    private fun leaveAndComeBack(row: Int, button: Int): Boolean {
        Utils.init(RuntimeEnvironment.getApplication()) // its activity list follows this test's application, not an earlier one
        val home = Drive.login(uid())
        val old = AccountManager.instance.userBean!!.userId
        val s = settings().get()
        tap(s.v(row))
        // Confirms in the dialog the row opened.
        tap(ShadowDialog.getLatestDialog().findViewById(button))
        val next = Drive.started(s)!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Every screen is finishing, Snapchat's login is cleared and the server answers -4 for the
        // old session.
        assertTrue(home.isFinishing && s.isFinishing)
        assertFalse(SnapLogin.isUserLoggedIn(s))
        assertEquals(-4, me().code)
        val login = open(next).get()
        // The first child of the login button layout signs in again.
        tap(login.v<ViewGroup>(R.id.login_btn_layout).getChildAt(0))
        assertEquals(HomeActivity::class.java.name, Drive.started(login)!!.component!!.className)
        // Log-out must return the same user id, while delete-account must produce a new one.
        return old != AccountManager.instance.userBean!!.userId
    }

    @Test
    fun logOutEndsTheSession() = assertFalse(leaveAndComeBack(R.id.setting_log_out, R.id.tv_log_out))

    @Test
    fun deleteAccountRemovesTheUser() = assertTrue(leaveAndComeBack(R.id.setting_delete_account, R.id.tv_delete_account))

    @Test
    fun unchangedOrEmptyValuesSendNothing() {
        val id = uid()
        complete(id)
        // the server changes behind the app's back: a request sent now would overwrite these
        api.setSnapCharUsername("srv").blockingFirst(); api.setAge(40).blockingFirst(); api.setGender("male").blockingFirst()
        api.setCountry("FR", "France").blockingFirst(); api.setMood("srv").blockingFirst()
        api.setSearchPreferences(NetUtils.preferenceParam("male", "worldside")).blockingFirst()
        val s = settings().get()
        for (r in listOf(R.id.setting_snap_username, R.id.setting_age, R.id.setting_gender, R.id.setting_country, R.id.setting_about_me, R.id.setting_preferences))
            // Every editor left untouched must return RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, edit(s, r))
        // Clearing the username is also a no-op, and the row keeps the old value.
        assertEquals(Activity.RESULT_CANCELED, edit(s, R.id.setting_snap_username) { it.v<EditText>(R.id.et_snap_username).setText("") })
        assertEquals("snap-$id", s.row(R.id.setting_snap_username))
        // For 1000 ms the server must keep every value set directly above.
        assertFalse(Drive.until(1000) { me().data.let { listOf(it.snapChatUsername, it.age, it.gender, it.countryCode, it.mood, it.searchPreferences!!.gender) } != listOf("srv", 40, "male", "FR", "srv", "male") })
    }

    @Test
    fun agePickerIndexIsAgeMinus13() {
        Drive.login(uid())
        val s = settings().get()
        // Index 5 shows age 18, since index = age − 13.
        edit(s, R.id.setting_age) { assertEquals(5, it.v<NumberPickerView>(R.id.age_picker).value) }
        assertEquals("18", s.row(R.id.setting_age))
        // Dragging 500 rows stops at the top value 99, index 86, and dragging back the same
        // distance stops at 13.
        edit(s, R.id.setting_age) { drag(it.v(R.id.age_picker), 500f) }
        assertEquals("99", s.row(R.id.setting_age))
        edit(s, R.id.setting_age) { assertEquals(86, it.v<NumberPickerView>(R.id.age_picker).value); drag(it.v(R.id.age_picker), -500f) }
        assertEquals("13", s.row(R.id.setting_age))
        assertTrue(Drive.until { me().data.age == 13 })
    }

    @Test
    fun countrySearchFiltersByNameIgnoringCase() {
        Drive.login(uid())
        val s = settings().get()
        tap(s.v(R.id.setting_country))
        val e = open(shadowOf(s).nextStartedActivityForResult.intent).get()
        // Upper case "UNITED" matches names containing "United", so the search ignores case.
        e.v<EditText>(R.id.et_search_country).setText("UNITED")
        val found = countries(e)
        assertTrue(found.containsAll(listOf(Country.US, Country.GB, Country.AE)))
        assertTrue(found.all { it.getName(e).contains("United") })
        tap(e.v(R.id.iv_clear_search))
        // Clearing the search restores every Country value.
        assertEquals(Country.values().size, countries(e).size)
    }
}
