package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.S3Server
import com.video.baselibrary.net.BASE_URL
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app's start in its host here (not a test): Robolectric creates the manifest's Application
 * (InitialApplication) and this launches the launcher activity, follows every activity it starts,
 * lets the main looper run for start.seconds, then writes the screen's visible texts to
 * target/screen.txt and its picture to target/screen.png.
 * Settings (-D): backend.url (a running backend; else one is started here), snap.id, snap.name,
 * snap.avatar, snap.loggedIn (the Snap Kit stand-in's account), start.seconds (default 8). The S3 stand-in is
 * started and the AWS SDK pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        BASE_URL = System.getProperty("backend.url") + "/api/"
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = run(launcher, System.getProperty("start.seconds", "8").toLong() * 1000)
        val out = File(System.getProperty("start.out", "target"))
        val texts = visibleTexts(screen.window.decorView) + listOfNotNull(ShadowToast.getTextOfLatestToast()?.let { "toast: $it" })
        File(out, "screen.txt").writeText("activity: ${screen.javaClass.name}\n" + texts.joinToString("\n") + "\n")
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** Launches [intent]'s activity, follows the activities it starts, and returns the one on top after [millis]. */
        fun run(intent: Intent, millis: Long): Activity {
            var top: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(top).nextStartedActivity
                if (next?.component != null) {
                    top = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                } else Thread.sleep(50)
            }
            return top
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            if (System.getProperty("backend.url").isNullOrEmpty()) {
                val server = BackendServer.start(Integer.getInteger("backend.port", 0))
                System.setProperty("backend.url", server.url())
                println("backend: ${server.url()}")
            }
            println("s3: ${S3Server.start(0).useForAwsSdk().url()}")
            val result = JUnitCore().run(Request.method(AppStart::class.java, "start"))
            result.failures.forEach { println(it.trace) }
            println("screen: target/screen.txt, target/screen.png")
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
