package app.viewall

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
 * J3: the bar's Movies and Shows tabs open their category pages, a grid of the CMS playlist each, as
 * does a landing page that is one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class CategoryPagesTest {
    @Test
    fun moviesAndShowsTabsOpenTheirGrids() {
        val user = AppUser()
        user.waitFor("Free to watch")
        user.click("Movies")
        user.waitFor("All movies")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("The Long Road", "Desert Light", "Harbour Lights")))
        user.click("Shows")
        user.waitFor("All shows")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("City of Sand", "City Nights Live")))
        user.close()

        // A grid page opened first shows its placeholders while its playlist loads.
        StandInServer.setting("standin.metadata.landingPageEntryAnonymousId", "page-movies")
        val again = AppUser()
        again.waitFor("All movies")
        assertTrue(again.texts().toString(), again.texts().containsAll(listOf("The Long Road", "Desert Light")))
        again.close()
        StandInServer.setting("standin.metadata.landingPageEntryAnonymousId", null)
    }
}
