package tv.accedo.elevate.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import local.streaming.standin.StandInServer

/**
 * The app's start command (README): Robolectric plays the device. It starts the stand-in server
 * (stubs/server, compiled with the tests), launches the manifest's ElevateApplication and
 * ElevateActivity, lets the main looper run until the screen settles, writes a screenshot to
 * target/start-app.png and prints the texts on screen. The device parts it plays beyond the looper
 * are the end of the intro video, which a device reports when the video has played, the
 * device's ANDROID_ID (DeviceIdSettings), and the manifest's content providers, which a device
 * creates as it starts the app.
 *
 *     mvn -B verify -pl app -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * The name does not end in Test, so a plain `mvn verify` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [DeviceIdSettings::class])
class StartApp {
    @Test
    fun start() {
        startStandInServer()
        AppUser.createProviders()
        connectNetwork()
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("tv.accedo.elevate.app.ElevateActivity") as Class<out Activity>
        val controller = Robolectric.buildActivity(activityClass).setup()
        val activity = controller.get()
        settle(activity)
        val shot = screenshot(activity, File("target/start-app.png"))
        println("SCREENSHOT ${shot.absolutePath}")
        println("TEXTS ON SCREEN:")
        texts(activity).forEach { println("  $it") }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper in small steps, with time for the background work (HTTP calls) between
     * them, until the texts on screen have not changed for two seconds, or 60 seconds have gone.
     */
    private fun settle(activity: Activity) {
        val looper = shadowOf(Looper.getMainLooper())
        var last: List<String>? = null
        var stableSince = System.currentTimeMillis()
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100))
            finishIntroVideos(activity.window.decorView)
            Thread.sleep(100)
            val now = texts(activity)
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (now.isNotEmpty() && System.currentTimeMillis() - stableSince > 2_000) {
                return
            }
        }
        println("The screen did not settle within 60 seconds.")
    }

    /** A device reports the end of a started video; Robolectric's VideoView plays nothing. */
    private fun finishIntroVideos(view: View) {
        if (view is VideoView) {
            val shadow = shadowOf(view)
            if (shadow.currentVideoState == org.robolectric.shadows.ShadowVideoView.START) {
                shadow.onCompletionListener?.onCompletion(null)
                view.stopPlayback()
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) finishIntroVideos(view.getChildAt(i))
    }

    private fun screenshot(activity: Activity, file: File): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun texts(activity: Activity): List<String> {
        val root = findRoot(activity.window.decorView) ?: return emptyList()
        return allNodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
            .filter { it.isNotBlank() }
    }

    private fun findRoot(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

    /** A connected network with internet, as on a device (Robolectric starts with none usable). */
    private fun connectNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Starts the stand-in server in this JVM; it points the JVM's HTTP clients at itself. */
    private fun startStandInServer() {
        val port = StandInServer.startForThisJvm()
        println("Stand-in server (not the real services) on 127.0.0.1:$port")
    }
}
