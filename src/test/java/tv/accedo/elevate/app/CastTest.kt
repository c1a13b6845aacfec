package tv.accedo.elevate.app

import android.content.Intent
import android.view.View
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * J9: a cast session is started on the stand-in, as a user picking a cast device would. Signed out,
 * the user is told to sign in, until they tick "Don't show this again": the next session asks no
 * more. Signed in, Play loads the title on the session's client with the stand-in's stream and
 * metadata, the mini controller shows it and opens the expanded controller, whose pause reaches the
 * client; once the session ends, Play opens the player on the device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class, PlayServicesDevice::class])
class CastTest {
    @Test
    fun castingFromTheStart() {
        val user = AppUser()
        user.waitFor("Featured")
        val sessions = CastContext.getSharedInstance()!!.sessionManager

        sessions.startSession(Intent())
        user.waitFor("Sign in to watch on it")
        user.click("Don't show this again")
        user.click("OK")
        sessions.endCurrentSession(true)
        user.settle()
        sessions.startSession(Intent())
        user.settle()
        assertFalse(user.texts().toString(), user.texts().any { it.contains("Sign in to watch on it") })
        sessions.endCurrentSession(true)

        user.signIn("790000017")
        sessions.startSession(Intent())
        user.click("The Long Road")
        user.click("Play")
        val client = sessions.currentCastSession!!.remoteMediaClient!!
        // The video is fetched from the playback API before it is loaded on the session.
        repeat(20) { if (client.mediaInfo == null) user.settle() }
        val info = client.mediaInfo!!
        assertEquals("m1", info.contentId)
        assertTrue(info.contentUrl, info.contentUrl!!.endsWith("/media/m1/manifest.mpd"))
        // The receiver is told the interface language, the stored default on a first start (the playback
        // token only lets the cast go ahead).
        assertEquals("en", info.customData!!.getString("locale"))
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.mediaStatus!!.playerState)

        // The mini controller above the bottom bar shows the title and its description.
        user.back()
        user.click("Two brothers drive across the desert.")
        val expanded = user.follow()
        assertTrue(expanded is AlsharCastExpandedActivity)
        val pause = ArrayList<View>()
        expanded.window.decorView.findViewsWithText(pause, "Pause", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        pause.single().performClick()
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, client.mediaStatus!!.playerState)
        user.back()

        sessions.endCurrentSession(true)
        user.settle()
        assertFalse(user.texts().toString(), user.texts().contains("Two brothers drive across the desert."))
        user.click("The Long Road")
        user.click("Play")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = generateSequence { app.nextStartedActivity }.last { it.component != null }
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        user.close()
    }
}
