/*
 * Tests the response plumbing, the shared font widgets and time formatting under Robolectric.
 * Responses are built from JSON with Gson and fed either straight into ResponseObserver or through
 * RxUtil's transformers on a PublishSubject, while Drive.until drives the main looper. The widget
 * test checks the paint flags set by an XML attribute and the pixel size of an end drawable. The
 * last test compares two time formatters.
 */
package com.sellevex.homelib

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sellevex.baselib.widget.CustomFontDrawableTextView
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.ShapeCustomFontEditText
import com.sellevex.homelib.ui.act.LoginActivity
import com.sellevex.homelib.utils.TimeUtils
import com.video.sdklib.utils.TimeUtil
import com.zhpan.idea.net.common.BasicResponse
import com.zhpan.idea.net.common.ResponseObserver
import com.zhpan.idea.utils.RxUtil
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The own classes that every job's server call and screen rest on. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {

    /**
     * The TypeToken subclass keeps the generic type, so Gson parses data as a String despite
     * erasure.
     */
    private fun response(json: String): BasicResponse<String> =
        Gson().fromJson(json, object : TypeToken<BasicResponse<String>>() {}.type)

    /**
     * Records the callbacks in order. Each override calls super first, so the toasts from
     * ResponseObserver are still shown.
     */
    private class Recorder : ResponseObserver<String>() {
        val calls = mutableListOf<String>()
        override fun onSuccess(response: String?) { calls += "success:$response" }
        override fun onCodeFail(code: Int) { super.onCodeFail(code); calls += "code:$code" }
        override fun onFail(message: String?) { super.onFail(message); calls += "fail:$message" }
    }

    @Test
    fun responseObserverSplitsSuccessFromServerAndNetworkErrors() {
        val ok = Recorder().apply { onNext(response("""{"code":0,"message":"success","data":"7"}""")) }
        assertEquals(listOf("success:7"), ok.calls)

        // Code -6 goes to onCodeFail and then to onFail with the server's message, and the toast
        // is the haveSignIn text.
        val refused = Recorder().apply { onNext(response("""{"code":-6,"message":"signed"}""")) }
        assertEquals(listOf("code:-6", "fail:signed"), refused.calls)
        assertEquals(InitialApplication.instance.getString(R.string.haveSignIn), ShadowToast.getTextOfLatestToast())

        // A thrown error skips onCodeFail: onFail gets null, and the toast is the noAdd text
        // formatted with -35.
        val offline = Recorder().apply { onError(java.io.IOException("down")) }
        assertEquals(listOf("fail:null"), offline.calls)
        assertEquals(InitialApplication.instance.getString(R.string.noAdd, -35), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rxSchedulerHelperShowsProgressAnswersOnMainAndEndsWithTheScreen() {
        // Keeps LoginActivity from signing in, so it serves only as a live screen to bind to.
        System.setProperty("snap.loggedIn", "false")
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val answers = mutableListOf<String?>()
        val source = PublishSubject.create<BasicResponse<String>>()
        source.compose(RxUtil.rxSchedulerHelper<String>(screen.get(), true)).subscribe(object : ResponseObserver<String>() {
            override fun onSuccess(response: String?) { answers += (if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) "main:" else "other:") + response }
        })
        // The dialog opens on subscribe, before any response arrives.
        Drive.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        source.onNext(response("""{"code":0,"data":"a"}"""))
        Drive.until { answers.isNotEmpty() }
        assertEquals(listOf("main:a"), answers)

        // Destroying the screen ends the binding, so "b" is never answered and the subject loses
        // its observer.
        screen.pause().stop().destroy()
        source.onNext(response("""{"code":0,"data":"b"}"""))
        // Only idles for 300 ms, giving a wrongly delivered answer time to show up.
        Drive.until(300) { false }
        assertEquals(1, answers.size)
        assertFalse(source.hasObservers())

        // The plain overload only switches threads, so "c" arrives with no screen at all.
        Observable.just(response("""{"code":0,"data":"c"}""")).compose(RxUtil.rxSchedulerHelper<String>()).subscribe { answers += it.data }
        assertTrue(Drive.until { answers.size == 2 })
    }

    @Test
    fun fontWidgetsKeepThePaintFlagsAndTakeTheGivenDrawableSize() {
        val ctx = ContextThemeWrapper(InitialApplication.instance, R.style.AppTheme)
        // strike = true should add the strike-through flag while anti-alias stays set; the mask
        // ignores all other flags.
        val strike = Robolectric.buildAttributeSet().addAttribute(R.attr.strike, "true").build()
        for (paint in listOf(CustomFontTextView(ctx, strike).paint, ShapeCustomFontEditText(ctx, strike).paint)) {
            assertEquals(Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG, paint.flags and (Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG))
        }
        val end = ColorDrawable()
        CustomFontDrawableTextView(ctx).setEndDrawable(end, 20, 30)
        val density = ctx.resources.displayMetrics.density
        // Sizes are dp rounded to px. At density 1.5, 20 dp gives (30 + 0.5).toInt() = 30 and 30
        // dp gives (45 + 0.5).toInt() = 45.
        assertEquals((20 * density + 0.5f).toInt(), end.bounds.width())
        assertEquals((30 * density + 0.5f).toInt(), end.bounds.height())
    }

    @Test
    fun wholeHoursShowAsHours() {
        val app = InitialApplication.instance
        val twoHours = "2" + app.getString(R.string.Hours) + "0" + app.getString(R.string.Min)
        // 7200 s is exactly two hours, which both formatters show with 0 minutes.
        assertEquals(twoHours, TimeUtils().getTime(7200))
        assertEquals(twoHours, TimeUtil.getTime(7200))
    }
}
