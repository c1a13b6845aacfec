package tv.accedo.vdk.chromecast

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import castcontext.CastContextReadyListener
import caststate.CastConnectionState
import caststate.CastMediaType
import caststate.CastPlayerState
import caststate.MediaLoadResult
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import mediainfo.toMediaInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A cast session through the delegate: the shared cast context reaches it, a session is started
 * on the stand-in session manager, a title is loaded and the state flow reports all of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastDelegateTest {

    @Test
    fun loadsTitleOnStartedSessionAndReportsItUntilTheSessionEnds() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val delegate = CastDelegate(activity)
        // The Robolectric device has no Play services, so the test asks for the shared context
        // the way the delegate does on a device that has them.
        CastContext.getSharedInstance(activity, Executors.newSingleThreadExecutor())
            .addOnCompleteListener(CastContextReadyListener(delegate, activity))
        while (delegate.castContext == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val source = Source(mapOf("url" to "https://cdn.example/v1.mpd", "deliveryType" to DeliveryType.DASH))
        val video = Video(mapOf("id" to "v1"), listOf(SourceCollection(setOf(source), DeliveryType.DASH)), null)
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW).apply {
            putString(MediaMetadata.KEY_TITLE, "The pilot")
            putString(MediaMetadata.KEY_SUBTITLE, "Season 1")
        }
        val info = video.toMediaInfo(source, metadata, null)

        // Without a session nothing is sent.
        assertEquals(MediaLoadResult.Failure, delegate.load(info, 0L, true))

        delegate.castContext!!.sessionManager.startSession(Intent())
        assertEquals(CastConnectionState.CONNECTED, delegate.castState.value.connectionState)
        assertNotNull(delegate.castState.value.session)

        assertEquals(MediaLoadResult.Success, delegate.load(info, 30_000L, false))
        val mediaState = delegate.castState.value.mediaState
        assertEquals(CastPlayerState.PAUSED, mediaState.playerState)
        assertEquals("v1", mediaState.mediaInfo.mediaId)
        assertEquals(CastMediaType.TVSHOW, mediaState.mediaInfo.type)
        assertEquals("The pilot", mediaState.mediaInfo.title)
        assertEquals("Season 1", mediaState.mediaInfo.subtitle)
        assertEquals(30_000L, mediaState.streamPosition)

        delegate.castContext!!.sessionManager.endCurrentSession(true)
        assertNull(delegate.castState.value.session)
        assertEquals(CastConnectionState.NOT_CONNECTED, delegate.castState.value.connectionState)
    }

    private fun CastDelegate.load(info: MediaInfo, positionMs: Long, play: Boolean): MediaLoadResult {
        val result = CoroutineScope(Dispatchers.Unconfined).async { loadRemoteMedia(info, positionMs, play) }
        // The load result is handed over on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { result.await() }
    }
}
