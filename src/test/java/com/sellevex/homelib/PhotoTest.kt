package com.sellevex.homelib

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.sellevex.baselib.app.AccountManager
import com.sellevex.baselib.net.RetrofitHelper
import com.sellevex.homelib.ui.act.EditPhotoActivity
import com.sellevex.homelib.ui.act.SettingActivity
import kotlinx.android.synthetic.main.activity_edit_photo.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Signs a new user in and opens Settings → Photos, with the permissions granted and an album app there. */
    private fun photos(): EditPhotoActivity {
        Drive.s3
        Drive.login("t-" + System.nanoTime())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val album = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        shadowOf(app.packageManager).addResolveInfoForIntent(album, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.gallery3d"; name = "Gallery" }
        })
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.setting_photos).performClick()
        return Robolectric.buildActivity(EditPhotoActivity::class.java, Drive.started(setting)).setup().get()
    }

    /** Taps slot [pos] and the popup's [op]. */
    private fun tap(act: EditPhotoActivity, pos: Int, op: Int) {
        act.rc_photo.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.layout).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(op).performClick()
    }

    /** Taps slot [pos], chooses the album and answers the album's request with a JPEG of [color]. */
    private fun pick(act: EditPhotoActivity, pos: Int, color: Int) {
        tap(act, pos, R.id.choose_op2)
        val request = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        val file = File(app.cacheDir, "album-${System.nanoTime()}.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun serverPhotos() = RetrofitHelper.getApiService().getUserInfo(userId = null).blockingFirst().data!!.photos!!.map { it.photoUrl!! }

    @Test
    fun addPhotoFromAlbum() {
        var t = System.currentTimeMillis()
        val act = photos()
        println("TIMING photos " + (System.currentTimeMillis() - t)); t = System.currentTimeMillis()
        pick(act, 4, Color.RED)
        println("TIMING pick " + (System.currentTimeMillis() - t)); t = System.currentTimeMillis()
        assertTrue(Drive.until(10000) { act.rc_photo.adapter!!.let { (it as com.sellevex.homelib.ui.adapter.EditPhotoAdapter).data.size == 1 } })
        println("TIMING upload " + (System.currentTimeMillis() - t)); t = System.currentTimeMillis()
        val url = serverPhotos().single()
        assertTrue(url, url.startsWith(Drive.s3.url() + "/"))
        val stored = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(64, stored.width)
        assertEquals(1, AccountManager.instance.userBean!!.photos!!.size)
    }
}
