package tv.accedo.elevate.feature.subscription.screens.subscription

import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings

/**
 * J15 from the start: Subscribe on a premium title lists the stand-in's plans; subscribing to one
 * asks Play Billing, which has no store here, and its answer shows as the payment status. Nothing
 * was paid for, so the title still asks to subscribe.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class SubscribeWithoutStoreTest {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun subscribingWithoutAStoreShowsTheStoresAnswerAndActivatesNothing() {
        val user = AppUser()
        user.signIn("790000051")
        user.click("Desert Light")
        user.click("Subscribe")
        user.waitFor("Yearly")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Monthly", "$4.99", "Yearly", "$49.99", "Redeem a voucher")))

        user.click("Yearly")
        user.click("Subscribe")
        user.waitFor("Unknown error")
        assertTrue(user.texts().toString(), user.texts().contains("Try again"))

        // Back from the plans goes to the title's page.
        user.click("Cancel")
        user.back()
        user.waitFor("A photographer chases one last sunrise.")
        assertTrue(user.texts().toString(), "Subscribe" in user.texts() && "Play" !in user.texts())
        user.close()
    }
}
