package app.mycontent

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings

/**
 * J19/J20: the More menu opens Downloads (empty: nothing starts a download) and My content, which
 * holds a title, or a channel, once the user has added it to the watchlist from its page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class MyContentAndDownloadsTest {
    @Test
    fun downloadsIsEmptyAndMyContentHoldsTheWatchlist() {
        val user = AppUser()
        user.waitFor("Free to watch")
        user.click("More", 2)
        user.click("Downloads")
        user.waitFor("You have no downloads yet.")
        user.back()

        user.click("Home")
        user.click("Desert Light")
        user.click("Watchlist")
        user.back()
        user.click("More", 2)
        user.click("My content")
        user.waitFor("Desert Light")
        assertTrue(user.texts().toString(), user.texts().contains("My content"))
        user.back()

        // A channel on the watchlist opens its page again from My content.
        user.click("Live")
        user.click("Sport One")
        user.click("Match Day")
        user.click("News 24")
        user.click("Watchlist")
        user.back()
        user.back()
        user.click("More")
        user.click("My content")
        user.click("News 24")
        user.waitFor("Added to watchlist")
        user.close()
    }
}
