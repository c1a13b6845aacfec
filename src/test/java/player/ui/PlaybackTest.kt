package player.ui

import com.google.firebase.auth.FirebaseAuth
import java.net.HttpURLConnection
import java.net.URL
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
 * player writes the position reached, and Continue watching opens the player there again. A premium
 * movie plays for a signed-in subscriber; a video the stand-in refuses shows the error, and Try again
 * asks again.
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

    @Test
    fun aPremiumMoviePlaysForASubscriber() {
        var user = AppUser()
        user.signIn("790000041")
        user.click("Desert Light")
        // No subscription yet: the details offer one.
        user.waitFor("Subscribe")
        // A month from a voucher on the stand-in account; the app reads the subscriptions when it starts.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val voucher = URL("https://api-gateway.example/v1/subscriptions/voucher/activate/$uid").openConnection() as HttpURLConnection
        voucher.requestMethod = "POST"
        voucher.doOutput = true
        voucher.outputStream.use { it.write("{\"voucherCode\":\"FREEMONTH\"}".toByteArray()) }
        assertEquals(200, voucher.responseCode)
        user.close()

        user = AppUser()
        user.click("Desert Light")
        user.click("Play")
        val player = user.follow() as PlayerActivity
        user.waitFor("1:45:00")
        assertEquals("m2", player.baseVideoView.currentVideo.properties["id"])
        user.close()
    }

    @Test
    fun aRefusedVideoShowsTheErrorAndTryAgainAsksAgain() {
        val user = AppUser()
        user.click("Harbour Lights")
        // The trailer is restricted to another country.
        user.click("Trailer")
        user.follow()
        user.waitFor("not available in your region")
        user.click("Try again")
        user.waitFor("not available in your region")
        user.close()
    }
}
