package tv.accedo.elevate.app

import org.junit.Assert.assertEquals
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
 * shows the start page and the CMS menu there, on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class ElevateActivityStartTest {
    @Test
    fun activityStartsIntoTheMainScreen() {
        val user = AppUser()
        // The start page's first container, shown once the main screen has loaded it.
        user.waitFor("Featured")

        assertEquals(ApplicationStatus.ACTIVE, (user.activity as ElevateActivity).viewModel.uiState.value.status)
        // The CMS bottom menu of the main screen.
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Featured", "Home", "Live", "More")))
        user.close()
    }
}
