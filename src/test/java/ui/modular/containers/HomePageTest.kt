package ui.modular.containers

import app.di.ElevateApplicationBase
import kotlinx.coroutines.runBlocking
import local.streaming.standin.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings

/**
 * J2/J3: Home shows the hero and the rails the CMS names, each filled from its playlist; a rail's
 * More opens the view-all grid, which pages (two titles a page) to the rail's last title; a
 * bookmark the player writes puts the title on the Continue watching rail. The Movies and Shows
 * grids, two titles a page, keep their earlier pages.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class HomePageTest {
    @Test
    fun homeRailsViewAllPagesAndContinueWatching() {
        val user = AppUser()
        // The hero's titles, then Featured and Free to watch with their cards (each rail fills when its playlist comes).
        user.waitFor("Desert Light")
        user.waitFor("Arrival")
        assertTrue(user.texts().toString(), user.texts().take(6).containsAll(listOf("The Long Road", "City of Sand", "Featured")))

        // Free to watch's More: the grid's first page holds two titles, the next pages bring the channel.
        user.click("More", 1)
        user.waitFor("News 24")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Free to watch", "The Long Road", "Arrival", "The Storm")))
        user.back()

        val app = user.activity.application as ElevateApplicationBase
        runBlocking { app.generatedComponent().updateBookmark("m3", 600_000L, 7_020_000L) }
        user.waitFor("Continue watching")
        assertTrue(user.texts().toString(), user.texts().dropWhile { it != "Continue watching" }.contains("Harbour Lights"))
        user.close()
    }

    @Test
    fun moviesAndShowsGridsKeepTheirEarlierPages() {
        StandInServer.setting("standin.metadata.carouselDisplayLimit", "2")
        val user = AppUser()
        user.click("Movies")
        user.waitFor("Harbour Lights")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("The Long Road", "Desert Light")))
        user.click("Shows")
        user.waitFor("City Nights Live")
        assertTrue(user.texts().toString(), "City of Sand" in user.texts())
        user.close()
        StandInServer.setting("standin.metadata.carouselDisplayLimit", null)
    }
}
