/*
 * Exercises helpers from the bundled libraries under Robolectric: locale country matching, the
 * op-name table, task and process checks on ActivityManager, and Glide disk cache clearing
 * together with the blur helper. Each test shapes the platform state through shadows or qualifiers
 * before it calls the helper.
 */
package com.sellevex.homelib

import android.app.ActivityManager
import android.content.ComponentName
import android.view.View
import com.bumptech.glide.Glide
import com.video.sdklib.utils.MyUtils
import com.video.sdklib.utils.Tools
import com.zhpan.idea.net.common.CodeDefines
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.util.concurrent.Executors

/** The bundled libraries' utilities that the app's screens and services call. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val app get() = InitialApplication.instance

    @Test
    fun countryListIsMatchedAgainstTheLocaleCountry() {
        // The default test locale is not matched. Switching the qualifiers to ar-rSA gives the
        // locale country SA, which is matched.
        assertFalse(MyUtils.isZDConutry())
        RuntimeEnvironment.setQualifiers("ar-rSA")
        assertTrue(MyUtils.isZDConutry())
    }

    @Test
    fun opNamesStandAtTheirCodes() {
        // OpAccountNames is indexed by op code, so each name must sit at the index of its
        // constant.
        assertEquals("UserSubscribeAnchor", CodeDefines.OpAccountNames[CodeDefines.OpAccountUserSubscribeAnchor])
        assertEquals("UserUnsubscribeAnchor", CodeDefines.OpAccountNames[CodeDefines.OpAccountUserUnsubscribeAnchor])
    }

    @Test
    fun taskChecksAnswerWithNoTaskAndInTheBackground() {
        val am = shadowOf(app.getSystemService(ActivityManager::class.java))
        // An empty task list makes isTopActivity false.
        am.setTasks(listOf())
        assertFalse(Tools.isTopActivity())

        val own = ComponentName(app, "Any")
        // The app's own component is set as both the top and base activity, so only process
        // importance decides isRunning below.
        am.setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = own; baseActivity = own }))
        fun process(importance: Int) = am.setProcesses(listOf(ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null)
            .also { it.importance = importance }))
        // Foreground importance counts as running; cached importance does not.
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        assertTrue(Tools.isRunning())
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        assertFalse(Tools.isRunning())
    }

    @Test
    fun diskCacheIsClearedAndAViewWithNoCacheGivesNoBlur() {
        Glide.tearDown() // Glide then caches in this test's application folder
        // A file in Glide's photo cache folder, which clearDiskCache must delete.
        val cached = File(Glide.getPhotoCacheDir(app), "entry.0").apply { parentFile!!.mkdirs(); writeText("x") }
        // AsyncTask's shared pool is held here by the Facebook SDK's ad-id lookups, whose service never connects.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor())
        MyUtils.clearDiskCache(app)
        // Clearing runs off the main thread, so the test waits up to five seconds for the file to
        // go.
        assertTrue(Drive.until { !cached.exists() })

        // A fresh View has nothing cached, so there is no bitmap to blur and the helper returns
        // null.
        assertNull(MyUtils.getBlurViewBitamp(View(app), 10f))
    }
}
