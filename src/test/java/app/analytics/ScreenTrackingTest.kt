/*
 * Checks that, with four trackers registered, a screen event and an error each produce exactly one
 * Timber line. The screen line comes from the screen tracker and carries the name, the type, an
 * empty muid and the app properties. The error line is tagged by the error tracker. A Timber tree
 * collects every line as tag and message so the test can compare them in order.
 */
package app.analytics

import analytics.Analytics2
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.error.ErrorTracker
import app.analytics.lifecycle.LifecycleTracker
import app.analytics.playback.PlaybackTracker
import app.analytics.screen.ScreenTracker
import moresettings.TrackErrorBlock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTrackingTest {
    /**
     * Lines collected in log order as "tag: message". The assertions index into this list, so any
     * other line logged after planting would shift them and change the count.
     */
    private val lines = mutableListOf<String>()
    private val tree =
        object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines += "$tag: $message"
            }
        }

    /**
     * Timber's trees are global, so the collecting tree is removed here to keep later tests in the
     * same JVM from adding to this list.
     */
    @After
    fun tearDown() = Timber.uproot(tree)

    @Test
    fun screenAndErrorEventsReachTheirOwnTracker() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Analytics2.analytics {
            properties = mapOf("appName" to "test")
            trackers.add(LifecycleTracker(application = app))
            trackers.add(ScreenTracker(application = app))
            trackers.add(PlaybackTracker(application = app))
            trackers.add(ErrorTracker(application = app))
        }
        // The tree is planted only after the trackers are set up, so only lines logged from here
        // on are collected, and the count of 2 covers just the two calls below.
        Timber.plant(tree)

        // As app.tracking.trackEvent("Downloads", "downloads") sends it.
        Analytics2.getInstance().track(ScreenEvent("Downloads", "downloads"))
        Analytics2.getInstance().trackError(TrackErrorBlock(mapOf("code" to "42"), IllegalStateException("boom")))

        assertEquals(2, lines.size)
        assertEquals("ScreenTracker: Downloads type=downloads muid= {appName=test}", lines[0])
        // Only the error line's tag is fixed; its message text is not checked.
        assertEquals("ErrorTracker", lines[1].substringBefore(':'))
    }
}
