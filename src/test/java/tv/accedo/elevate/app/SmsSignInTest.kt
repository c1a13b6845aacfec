package tv.accedo.elevate.app

import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J10: from the start, the user signs in by phone number and the SMS code (which the stand-in
 * writes to its log): Log in, the number under the first country's code, Continue, the code,
 * Verify code; the app is back on the home screen, signed in as that number, without Log in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class SmsSignInTest {
    @Test
    fun signsInByPhoneNumberAndCode() {
        val user = AppUser()
        user.waitFor("Featured")

        user.signIn("790000017")

        user.waitFor("Featured")
        assertTrue(user.texts().toString(), "Log in" !in user.texts())
        assertEquals("+962790000017", FirebaseAuth.getInstance().currentUser?.phoneNumber)
        user.close()
    }
}
