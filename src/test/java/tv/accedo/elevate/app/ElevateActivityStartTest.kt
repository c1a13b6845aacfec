package tv.accedo.elevate.app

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
import java.time.Duration
import local.streaming.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVideoView
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * J1: the launcher activity, built by its own component, loads status and configuration from the
 * stand-in server, goes from the splash (once its intro video has played) to the main screen and
 * shows the start page and the CMS menu there, on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceIdSettings::class])
class ElevateActivityStartTest {
    @Test
    fun activityStartsIntoTheMainScreen() {
        StandInServer.startForThisJvm()
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)

        val controller = Robolectric.buildActivity(ElevateActivity::class.java).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        // The start page's first container, shown once the main screen has loaded it.
        while (System.currentTimeMillis() < end && "Featured" !in texts(activity)) {
            looper.idleFor(Duration.ofMillis(100))
            finishIntroVideo(activity.window.decorView)
            Thread.sleep(50)
        }

        assertEquals(ApplicationStatus.ACTIVE, activity.viewModel.uiState.value.status)
        val shown = texts(activity)
        // The CMS bottom menu of the main screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Featured", "Home", "Live", "More")))
        controller.pause().stop().destroy()
        looper.idle()
    }

    /** A device reports the end of the splash's intro video; Robolectric's VideoView plays nothing. */
    private fun finishIntroVideo(view: View) {
        if (view is VideoView && shadowOf(view).currentVideoState == ShadowVideoView.START) {
            shadowOf(view).onCompletionListener?.onCompletion(null)
            view.stopPlayback()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) finishIntroVideo(view.getChildAt(i))
    }

    private fun texts(activity: ElevateActivity): List<String> {
        val root = findRoot(activity.window.decorView) ?: return emptyList()
        return allNodes(root.semanticsOwner.unmergedRootSemanticsNode)
            // Only what is on screen: a node laid out at no size or outside the window is not shown.
            .filter { !it.boundsInWindow.isEmpty }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    private fun findRoot(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }
}
