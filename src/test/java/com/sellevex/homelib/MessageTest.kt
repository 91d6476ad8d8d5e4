/*
 * Exercises MessageActivity's two tabs of likes against the server reached through Drive, with
 * Robolectric building the screens. Each test signs users in one after another: every signIn
 * replaces the account held by AccountManager, so the last user signed in is the one who opens the
 * activity. Likes are sent straight through the Retrofit API, and the activity's RecyclerView rows
 * are then looked up by the liker's name and their visible texts compared. The tests show tab 0 as
 * the likes a user received and tab 1 as those the user sent. Names end in System.nanoTime so
 * users from earlier runs never match.
 */
package com.sellevex.homelib

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.bean.UserBean
import com.sellevex.baselib.net.IdeaApiService
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.homelib.ui.act.MessageActivity
import com.sellevex.homelib.ui.dialog.DialogShowUserInfo
import kotlinx.android.synthetic.main.activity_message.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 17: MessageActivity's two tabs of likes, accept/decline, add on Snapchat. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /**
     * A getter, so each use asks RetrofitHelper again instead of keeping the first service.
     */
    private val api get() = RetrofitHelper.getApiService()

    /** Signs in through the app; returns the user's id and token. */
    private fun signIn(snapId: String): Pair<Int, String> {
        Drive.login(snapId)
        // Both values are read right after the login, so they describe this user only until the
        // next signIn replaces the account.
        return AccountManager.instance.userBean!!.userId to IdeaApiService.TOKEN
    }

    /**
     * The "type" extra is put only when given, so open() with no argument tests the activity's
     * default tab; setup() takes the activity through create, start and resume before get()
     * returns it.
     */
    private fun open(type: Int? = null) = Drive.server.let { Robolectric.buildActivity(MessageActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MessageActivity::class.java).apply { type?.let { putExtra("type", it) } }).setup().get() }

    /** The row of [name] on the page of [type], once it is shown. */
    private fun row(act: MessageActivity, type: Int, name: String): View? {
        // Picks the fragment whose "type" argument matches the tab. first() throws if no such
        // fragment exists, and the cast expects that fragment's root view to be the RecyclerView.
        val rc = act.supportFragmentManager.fragments.first { it.arguments?.getInt("type") == type }.requireView() as RecyclerView
        // childCount covers only rows currently attached, so a row that is not laid out yet gives
        // null; callers wait with Drive.until until it appears.
        return (0 until rc.childCount).map { rc.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_name).text == name }
    }

    /**
     * Returns null when the row is missing, the TextView is absent or it is not VISIBLE, so "==
     * null" checks that a button is hidden.
     */
    private fun View?.text(id: Int) = this?.findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun likeIsSeenAcceptedAndShownAsAccepted() {
        val a = "ma-" + System.nanoTime(); val b = "mb-" + System.nanoTime()
        val (_, tokenA) = signIn(a)
        // B signs in last, so the activity opened next belongs to B, while A's token still works
        // for the API call below.
        val (idB, _) = signIn(b)
        api.likeUser(tokenA, idB).blockingFirst()

        val asB = open()
        // B received the like, so A appears on tab 0 with an Accept action.
        assertTrue(Drive.until { row(asB, 0, a).text(R.id.tv_action) == "Accept" })
        assertTrue(row(asB, 0, a).text(R.id.tv_time)!!.isNotEmpty())
        // Tapping the avatar opens the liker's DialogShowUserInfo card, checked by the name it
        // shows.
        row(asB, 0, a)!!.findViewById<View>(R.id.iv_avatar).performClick()
        val card = ShadowDialog.getLatestDialog() as DialogShowUserInfo
        assertEquals(a, card.findViewById<TextView>(R.id.tv_name).text)
        card.dismiss()
        row(asB, 0, a)!!.findViewById<View>(R.id.tv_action).performClick()
        // After an accept the row shows "Add" and the decline button is hidden.
        assertTrue(Drive.until { row(asB, 0, a).text(R.id.tv_action) == "Add" && row(asB, 0, a).text(R.id.tv_decline) == null })

        signIn(a)
        // Signed in as A again, the sent-likes tab shows B's row with the same "Add" state.
        val asA = open(1)
        assertTrue(Drive.until { row(asA, 1, b).text(R.id.tv_action) == "Add" })
    }

    @Test
    fun declineAndAddFriendCountedOncePerLike() {
        val c = "mc-" + System.nanoTime(); val d = "md-" + System.nanoTime(); val e = "me-" + System.nanoTime()
        val (_, tokenC) = signIn(c)
        val (_, tokenE) = signIn(e)
        api.setSnapCharUsername("snap-$e", tokenE).blockingFirst()
        val (idD, tokenD) = signIn(d)
        api.likeUser(tokenC, idD).blockingFirst()
        // The like response's data is the record id; it is compared later as a string inside
        // completeAddUserCount.
        val recordE = api.likeUser(tokenE, idD).blockingFirst().data.toInt()

        val act = open()
        assertTrue(Drive.until { row(act, 0, c) != null && row(act, 0, e) != null })
        row(act, 0, c)!!.findViewById<View>(R.id.tv_decline).performClick()
        assertTrue(Drive.until { row(act, 0, c).text(R.id.tv_action) == "Declined" && row(act, 0, c).text(R.id.tv_decline) == null })
        // C's single like now carries state 3, the value the server holds after a decline.
        assertEquals(3, api.getMyLikes(0, tokenC).blockingFirst().data.single().state)

        row(act, 0, e)!!.findViewById<View>(R.id.tv_action).performClick()
        assertTrue(Drive.until { row(act, 0, e).text(R.id.tv_action) == "Add" })
        // Snapchat not installed: no add, nothing counted.
        row(act, 0, e)!!.findViewById<View>(R.id.tv_action).performClick()
        assertTrue(AccountManager.instance.completeAddUserCount.isEmpty())

        shadowOf(act.packageManager).installPackage(PackageInfo().apply { packageName = "com.snapchat.android" })
        shadowOf(act).clearNextStartedActivities()
        // Two taps each launch the Snapchat link, yet the set stays the one record id, so a second
        // add of the same like is not counted again.
        repeat(2) {
            row(act, 0, e)!!.findViewById<View>(R.id.tv_action).performClick()
            assertEquals("snapchat://add/snap-$e", shadowOf(act).nextStartedActivity?.dataString)
            assertTrue(Drive.until { AccountManager.instance.completeAddUserCount == setOf(recordE.toString()) })
        }
        // D's task record of type 2 counts completed adds; it must read 1 after both taps.
        val task = api.getTaskInfo(tokenD).blockingFirst().data.taskRecords!!.first { it.taskType == 2 }
        assertEquals(1, task.completedCount)
    }

    @Test
    fun typeExtraChoosesTab() {
        val act = open(1)
        // The extra 1 selects page 1 and marks the "my like" tab button.
        assertEquals(1, act.message_vp.currentItem)
        assertTrue(act.message_my_like.isSelected && !act.message_like_me.isSelected)
        act.message_like_me.performClick()
        assertEquals(0, act.message_vp.currentItem)
        assertTrue(act.message_like_me.isSelected && !act.message_my_like.isSelected)
        // Without the extra, a new activity starts on page 0.
        assertEquals(0, open().message_vp.currentItem)
    }

    @Test
    fun userCardWithoutPhotosShowsAnEmptyPager() {
        // A signed-in user is needed before the activity can be opened.
        signIn("mn-" + System.nanoTime())
        val card = DialogShowUserInfo(open(), UserBean().apply { snapChatNickname = "nophoto"; photos = null })
        card.show()
        assertEquals("nophoto", card.findViewById<TextView>(R.id.tv_name).text)
        // With null photos the dialog hides its page indicator, and "next" leaves the pager on
        // item 0.
        assertEquals(View.GONE, card.findViewById<View>(R.id.view_myindiactor).visibility)
        card.findViewById<View>(R.id.click_next).performClick()
        assertEquals(0, card.findViewById<ViewPager2>(R.id.viewpager2).currentItem)
    }
}
