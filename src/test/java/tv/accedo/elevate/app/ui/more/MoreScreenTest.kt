package tv.accedo.elevate.app.ui.more

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings

/**
 * J13 from the More tab, with the ways into J24 and J17: a phone user who signs in from the More tab
 * is on Home, and the More tab shows the CMS More page's menu (Terms), My subscriptions, the user id
 * and phone number; Terms opens the terms page and My subscriptions the subscription management;
 * logging out after the confirmation signs out (the top bar offers Log in again), and after signing
 * in again (on Home again), deleting the account signs out too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class MoreScreenTest {
    @Test
    fun theMoreTabListsTheSettingsLogsOutAndDeletesTheAccount() {
        // Frames come as the clock moves, as on a device (the spinner shown while the account is deleted).
        ShadowChoreographer.setPaused(true)
        val user = AppUser()
        user.waitFor("Featured")
        // The bottom bar's More, the last on screen (the start page's containers show a "More" each).
        user.click("More", user.texts().count { it == "More" } - 1)
        // Signed in from the More tab's Log in, the user is on Home.
        user.signIn("790000031")
        user.waitFor("Featured")
        user.click("More", user.texts().count { it == "More" } - 1)
        user.waitFor("+962790000031")
        assertTrue(user.texts().toString(), user.texts().containsAll(listOf("Terms", "My subscriptions", "User ID")))
        assertTrue(user.texts().any { it.matches(Regex("[0-9a-f]{32}")) })

        user.click("Terms")
        user.waitFor("These are the terms of this stand-in service.")
        user.back()
        user.click("My subscriptions")
        user.waitFor("Redeem voucher")
        user.back()

        user.click("Logout")
        // The confirmation's button, after the screen's own row.
        user.click("Logout", 1)
        user.waitFor("Featured")
        assertTrue(user.texts().contains("Log in"))

        user.signIn("790000031")
        user.waitFor("Featured")
        user.click("More", user.texts().count { it == "More" } - 1)
        user.click("Delete account")
        user.click("Confirm")
        user.waitFor("Your account has been deleted.")
        user.click("Confirm")
        user.waitFor("Featured")
        assertTrue(user.texts().contains("Log in"))
        user.close()
    }
}
