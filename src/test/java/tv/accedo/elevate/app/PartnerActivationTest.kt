package tv.accedo.elevate.app

import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J18 from the start: a subscriber opens the partner (OSN) title and asks to get it; the stand-in
 * partner serves one phone line. That line's user is sent to the title's partner link; any other
 * user sees the activation error and is sent nowhere.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class PartnerActivationTest {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** Signs in with [number], subscribes by voucher and asks for the partner title's activation. */
    private fun getPartnerTitle(number: String): AppUser {
        val user = AppUser()
        user.signIn(number)
        user.subscribeByVoucher()
        user.click("Search")
        user.type("", "Night")
        user.click("Night Market")
        user.click("Play")
        user.click("Get OSN")
        return user
    }

    private fun startedView(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.action == Intent.ACTION_VIEW }

    @Test
    fun eligibleLineOpensThePartnerLink() {
        val user = getPartnerTitle("790000041")
        // The partner's answer may come after the screen has settled.
        val opened = (1..10).firstNotNullOfOrNull { startedView() ?: null.also { user.settle() } }
        assertEquals(user.texts().toString(), "https://partner.example/watch/night-market", opened?.dataString)
        user.close()
    }

    @Test
    fun otherLineSeesTheActivationError() {
        val user = getPartnerTitle("790000042")
        user.waitFor("Something went wrong. Please try again.")
        assertNull(startedView())
        user.close()
    }
}
