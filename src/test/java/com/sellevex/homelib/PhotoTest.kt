/*
 * Drives the photo editor reached from Settings against the server and an S3 store provided by
 * Drive. Each test signs in a new user, grants the photo permissions, registers an album app and
 * builds EditPhotoActivity from the intent that the Settings row starts. pick() taps a slot,
 * chooses the album entry in the popup, answers the pick request with a freshly written JPEG (or a
 * cancel) and waits until the slot list changes. local() reads the adapter's file paths and
 * asserts that AccountManager's user holds the same list, server() reads the server's list, and
 * assertSameOnServer pairs the two up one by one.
 */
package com.sellevex.homelib

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.homelib.ui.act.EditPhotoActivity
import com.sellevex.homelib.ui.act.SettingActivity
import com.sellevex.homelib.ui.adapter.EditPhotoAdapter
import kotlinx.android.synthetic.main.activity_edit_photo.*
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Signs a new user in and opens Settings → Photos, with the photo permissions granted and an album app there. */
    private fun photos(): EditPhotoActivity {
        Drive.s3
        Drive.login("t-" + System.nanoTime())
        // Granted up front, so the activity can go straight to the album instead of waiting on a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Makes an activity resolve for the ACTION_PICK image intent that the album option sends.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.gallery3d"; name = "Gallery" } })
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.setting_photos).performClick()
        // Built from the intent Settings started, so the editor gets whatever extras Settings put
        // in it.
        return Robolectric.buildActivity(EditPhotoActivity::class.java, Drive.started(setting)).setup().get()
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, and the !!
     * then fails the test.
     */
    private fun slot(act: EditPhotoActivity, pos: Int) = act.rc_photo.findViewHolderForAdapterPosition(pos)!!.itemView

    /** Taps slot [pos] and the popup's [op]. */
    private fun tap(act: EditPhotoActivity, pos: Int, op: Int) {
        slot(act, pos).findViewById<View>(R.id.layout).performClick()
        // The popup is the window most recently shown after the slot tap; choose_op2 is used as
        // the album entry and choose_op3 as delete.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(op).performClick()
    }

    /** Taps slot [pos], chooses the album, answers with a new JPEG file (or [cancel]s), and waits for the photo list to change. */
    private fun pick(act: EditPhotoActivity, pos: Int, cancel: Boolean = false): List<String> {
        val before = local(act)
        tap(act, pos, R.id.choose_op2)
        // Consumes the started-for-result record; its intent is needed to route the answer back to
        // the matching request.
        val request = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        if (cancel) {
            // A cancelled pick is not expected to change the list, so there is nothing to wait
            // for.
            shadowOf(act).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        } else {
            val file = File(app.cacheDir, "album-${System.nanoTime()}.jpg")
            // A 64×48 bitmap is written as a JPEG at quality 95, so every pick uploads a distinct
            // new file.
            file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
            shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            // Allows up to 15000 ms, since the new photo has to be compressed and uploaded before
            // the list changes.
            assertTrue(Drive.until(15000) { local(act) != before })
        }
        return local(act)
    }

    /** The slots' photos (local compressed files); AccountManager must hold the same. */
    private fun local(act: EditPhotoActivity): List<String> = (act.rc_photo.adapter as EditPhotoAdapter).data.map { it.photoUrl!! }
        .also { assertEquals(it, AccountManager.instance.userBean!!.photos!!.map { p -> p.photoUrl }) }

    /** The server's photos, in number order. */
    private fun server() = RetrofitHelper.getApiService().getUserInfo(userId = null).blockingFirst().data!!.photos.orEmpty().map { it.photoUrl!! }

    /** Server and slots name the same uploads in the same order (the S3 key ends with the compressed file's name). */
    private fun assertSameOnServer(local: List<String>) {
        val server = server()
        assertEquals(local.size, server.size)
        // For a local file ".../abc.jpg" the server URL must start with the S3 base plus "/" and
        // end with "_abc.jpg".
        local.zip(server).forEach { (l, s) -> assertTrue("$s for $l", s.startsWith(Drive.s3.url() + "/") && s.endsWith("_" + File(l).name)) }
    }

    @Test
    fun addPhotoFromAlbum() {
        val act = photos()
        // Slot 4 is empty, and single() asserts that exactly one photo results.
        val local = pick(act, 4).single()
        assertSameOnServer(listOf(local))
        val stored = URL(server().single()).readBytes()
        // The stored object must be byte-identical to the local compressed file.
        assertArrayEquals(File(local).readBytes(), stored)
        val jpeg = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeStream(stored.inputStream(), null, jpeg)
        // Formatting a Byte with %02X adds 2^8 to negative values, so the first two bytes read
        // "FFD8", the JPEG start marker, followed by the decoded 64x48 size.
        assertEquals("FFD8 64x48", "%02X%02X %dx%d".format(stored[0], stored[1], jpeg.outWidth, jpeg.outHeight))
        // The photo lands in slot 0 even though slot 4 was tapped.
        assertEquals(View.VISIBLE, slot(act, 0).findViewById<View>(R.id.edit_item_iv_photo).visibility)
    }

    @Test
    fun deletePhoto() {
        val act = photos()
        pick(act, 0)
        // The second pick returns both paths, and index 1 is the new one.
        val second = pick(act, 1)[1]
        tap(act, 0, R.id.choose_op3)
        // After slot 0 is deleted, the second photo moves up into slot 0.
        assertTrue(Drive.until { local(act) == listOf(second) })
        assertSameOnServer(listOf(second))
        // Slot 1, now empty, shows the add icon.
        assertEquals(View.VISIBLE, slot(act, 1).findViewById<View>(R.id.edit_item_iv_add).visibility)
    }

    @Test
    fun replaceKeepsSlotAndSendsPositionPlusOne() {
        val act = photos()
        val first = pick(act, 0)[0]
        pick(act, 7) // an empty slot past the end adds after the last photo
        // Tapping slot 1, which already holds a photo, replaces it rather than adding: the list
        // stays at two and slot 0 keeps the first file.
        val replaced = pick(act, 1)
        assertEquals(2, replaced.size)
        assertEquals(first, replaced[0])
        // The server lists photos in number order, so the replacement must come back second.
        assertSameOnServer(replaced)
    }

    @Test
    fun cancelledPickShowsErrorToast() {
        val act = photos()
        pick(act, 0, cancel = true)
        // The message comes from baselib's string resource, and neither the slots nor the server
        // gain a photo.
        assertEquals(app.getString(com.sellevex.baselib.R.string.Errorpleasetryagin), ShadowToast.getTextOfLatestToast())
        assertTrue(local(act).isEmpty() && server().isEmpty())
    }
}
