package player.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * J8 (Play in J5 and J20): Play on a free movie opens the player, which fetches the video from the
 * stand-in playback API and plays it; its controls pause and skip 10 s ahead and back; leaving the
 * player writes the position reached, and Continue watching opens the player there again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class PlaybackTest {
    @Test
    fun playOpensThePlayerAndContinueWatchingResumesWhereItWasLeft() {
        val user = AppUser()
        user.click("The Long Road")
        user.click("Play")
        var player = user.follow() as PlayerActivity
        // The running time of the fetched video (99 min) on the controls.
        user.waitFor("1:39:00")
        val view = player.baseVideoView
        assertEquals("m1", view.currentVideo.properties["id"])
        assertTrue(view.isPlaying)

        TogglePlayPauseAction(view, player.controller, player.controller.playPauseIcon)()
        assertFalse(view.isPlaying)
        val paused = view.currentPositionLong
        FastForwardAction(player.controller, view)()
        FastForwardAction(player.controller, view)()
        RewindAction(player.controller, view)()
        assertEquals(paused + 10_000, view.currentPositionLong)

        // Playing again, the time passes on from there.
        TogglePlayPauseAction(view, player.controller, player.controller.playPauseIcon)()
        val later = (paused + 10_000) / 1000 + 2
        user.waitFor("%02d:%02d".format(later / 60, later % 60))

        // Back leaves the player (its pause reports the position), back again leaves the details.
        user.back()
        user.back()
        user.waitFor("Continue watching")
        val texts = user.texts()
        user.click("The Long Road", texts.subList(0, texts.indexOf("Continue watching")).count { it == "The Long Road" })
        player = user.follow() as PlayerActivity
        user.waitFor("1:39:00")
        assertTrue(player.baseVideoView.currentPositionLong >= later * 1000)
        user.close()
    }
}
