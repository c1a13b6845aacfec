package tv.accedo.elevate.app

import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J10's branches, from the start: a number of the wrong format is refused with its message and no
 * code is sent; a country picked from the list; on the code entry screen a wrong code is refused
 * (no sign-in), a new code is requested, and "Change your phone number" goes back to the number;
 * the last code sent signs in and the app is back on the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class OtpValidationScreenTest {
    @Test
    fun wrongCodeResendAndChangeNumberThenSignIn() {
        val user = AppUser()
        user.click("Log in")
        user.type("Phone number", "79-0")
        user.click("Continue")
        user.waitFor("The format is incorrect.")

        user.click("+962")
        user.click("+971")
        user.type("", "501234567")
        user.click("Continue")
        user.waitFor("Verify code")
        val first = user.signInCode("+971501234567")
        user.type("", "%06d".format((first.toInt() + 1) % 1_000_000))
        user.click("Verify code")
        assertTrue(user.texts().toString(), "Verify code" in user.texts())
        assertNull(FirebaseAuth.getInstance().currentUser)

        user.click("Request security code")
        user.click("Change your phone number")
        user.waitFor("Enter your phone number")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("+971", "501234567")))
        user.click("Continue")
        user.type("", user.signInCode("+971501234567"))
        user.click("Verify code")

        user.waitFor("Featured")
        assertTrue(user.texts().toString(), "Log in" !in user.texts())
        assertEquals("+971501234567", FirebaseAuth.getInstance().currentUser?.phoneNumber)
        user.close()
    }
}
