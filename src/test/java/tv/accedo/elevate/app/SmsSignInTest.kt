package tv.accedo.elevate.app

import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * J10: from the start, the user signs in by phone number and the SMS code (which the stand-in
 * writes to its log): Log in, the number under the first country's code, Continue, the code,
 * Verify code; the app is back on the home screen, signed in as that number, without Log in, and
 * back there leaves the app.
 * The sign-in screen's Terms and Privacy links open the CMS's special pages; a sign-in started
 * from a premium title's Subscribe goes on to the plans.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class SmsSignInTest {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun signsInByPhoneNumberAndCode() {
        val user = AppUser()
        user.click("Log in")
        user.click("Terms of service")
        user.waitFor("These are the terms of this stand-in service.")
        user.back()
        user.click("Privacy policy")
        user.waitFor("keeps your data in memory only")
        // The page view is tracked under the privacy page's own name.
        val screens = ShadowLog.getLogsForTag("ScreenTracker").map { it.msg }
        assertTrue(screens.toString(), screens.any { it.startsWith("Privacy Policy type=page") })
        user.back()
        user.back()

        user.signIn("790000017")

        user.waitFor("Featured")
        assertTrue(user.texts().toString(), "Log in" !in user.texts())
        assertEquals("+962790000017", FirebaseAuth.getInstance().currentUser?.phoneNumber)

        // The sign-in screens are gone from under Home: back leaves the app.
        user.back()
        assertTrue(user.texts().toString(), user.activity.isFinishing && "Verify code" !in user.texts())
        user.close()
    }

    @Test
    fun signInFromSubscribeGoesOnToThePlans() {
        val user = AppUser()
        user.click("Desert Light")
        user.click("Subscribe")
        user.type("Phone number", "790000023")
        user.click("Continue")
        user.waitFor("Verify code")
        user.type("", user.signInCode("+962790000023"))
        user.click("Verify code")
        user.waitFor("Yearly")
        assertEquals("+962790000023", FirebaseAuth.getInstance().currentUser?.phoneNumber)
        user.close()
    }
}
