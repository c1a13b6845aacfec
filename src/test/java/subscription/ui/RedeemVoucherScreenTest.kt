package subscription.ui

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
 * J16 from the start: the voucher option of the plans screen opens the voucher sheet, where the
 * keyboard's Done on an empty field sends nothing; a code the stand-in does not know shows the
 * code's error, a known one activates the subscription, and the premium title then offers Play
 * instead of Subscribe.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class RedeemVoucherScreenTest {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun wrongVoucherIsRefusedAndARightOneUnlocksPremium() {
        val user = AppUser()
        user.signIn("790000061")
        user.click("Desert Light")
        user.click("Subscribe")
        user.click("Redeem a voucher")
        user.click("Subscribe")

        // The keyboard's Done on the empty field submits nothing, and the button stays ready.
        user.pressDone("")
        user.type("", "WRONG123")
        user.click("Redeem and subscribe")
        user.waitFor("The voucher seems to be incorrect.")

        user.type("", "FREEMONTH")
        user.click("Redeem and subscribe")
        user.click("Start watching now")
        user.waitFor("Play")
        assertTrue(user.texts().toString(), "Subscribe" !in user.texts())
        user.close()
    }
}
