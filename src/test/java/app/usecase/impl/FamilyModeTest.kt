package app.usecase.impl

import app.di.ElevateApplicationBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues

/**
 * J14 from the start: a user signs in, leaves the app and comes back to it; the home screen's family
 * mode button opens the dialog; Cancel changes nothing, Turn on turns family mode on at the gateway
 * (and the button goes); the More screen's switch turns it off and on again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class FamilyModeTest {
    @Test
    fun theDialogAndTheSwitchTurnFamilyModeOnAndOff() {
        val user = AppUser()
        user.waitFor("Featured")
        user.signIn("790000033")
        // The app reads the user's family mode again when it comes back to the foreground.
        user.leaveFor(1)
        val status = (RuntimeEnvironment.getApplication() as ElevateApplicationBase).generatedComponent().getSafeModeStatus
        // What the gateway stores for the account, once the app's request has reached it.
        fun gateway(expected: SafeModeValues): String {
            val end = System.currentTimeMillis() + 30_000
            while (runBlocking { status().getOrThrow() } != expected.name && System.currentTimeMillis() < end) user.settle()
            return runBlocking { status().getOrThrow() }
        }

        user.click("Family mode")
        user.click("Cancel")
        assertEquals(SafeModeValues.OFF.name, runBlocking { status().getOrThrow() })
        user.click("Family mode")
        user.click("Turn on")
        assertEquals(SafeModeValues.ON.name, gateway(SafeModeValues.ON))
        assertFalse(user.texts().toString(), user.texts().contains("Family mode"))

        // The bottom bar's More, the last on screen (the start page's containers show a "More" each).
        user.click("More", user.texts().count { it == "More" } - 1)
        user.click("Family mode")
        assertEquals(SafeModeValues.OFF.name, gateway(SafeModeValues.OFF))
        user.click("Family mode")
        assertEquals(SafeModeValues.ON.name, gateway(SafeModeValues.ON))
        user.close()
    }
}
