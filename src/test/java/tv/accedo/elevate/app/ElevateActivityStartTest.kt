package tv.accedo.elevate.app

import local.streaming.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * J1: the launcher activity, built by its own component, loads status and configuration from the
 * stand-in server, goes from the splash (once its intro video has played) to the main screen and
 * shows the start page and the CMS menu there, on screen. Back after the configured time away, the
 * app loads the configuration again: a change the CMS made meanwhile shows on Home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class ElevateActivityStartTest {
    @Test
    fun activityStartsIntoTheMainScreen() {
        StandInServer.startForThisJvm()
        StandInServer.setting("standin.metadata.timeoutForRefreshingHomepage", "2")
        val user = AppUser()
        // The start page's first container, shown once the main screen has loaded it.
        user.waitFor("Featured")

        assertEquals(ApplicationStatus.ACTIVE, (user.activity as ElevateActivity).viewModel.uiState.value.status)
        // The CMS bottom menu of the main screen.
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Featured", "Home", "Live", "More", "Search")))

        // Meanwhile the CMS turns search off: Home's top bar loses it.
        StandInServer.setting("standin.metadata.searchEnabled", "false")
        user.leaveFor(4)
        assertFalse(user.texts().toString(), user.texts().contains("Search"))
        user.close()
        StandInServer.setting("standin.metadata.searchEnabled", null)
        StandInServer.setting("standin.metadata.timeoutForRefreshingHomepage", null)
    }
}
