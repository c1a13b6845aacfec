package tv.accedo.elevate.app

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J5 and J6 from the start: a movie's page and a show's page, reached by tapping from the home
 * page, with their actions, seasons and "More like this"; a wrong movie id and an episode link.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class DetailsPagesTest {
    @Test
    fun moviePageActionsWork() {
        val user = AppUser()
        user.click("The Long Road")
        user.waitFor("Two brothers drive across the desert.")

        // The watchlist button follows the title's state, which stays when the page opens again.
        user.click("Watchlist")
        user.waitFor("Added to watchlist")
        user.back()
        user.click("The Long Road")
        user.waitFor("Added to watchlist")

        // Share opens the system's share chooser with the title's link.
        user.click("Share")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val chooser = generateSequence { app.nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.endsWith("/movie/m1"))

        // A "More like this" title opens its own page.
        user.click("Desert Light")
        user.waitFor("A photographer chases one last sunrise.")
        user.close()

        // A movie the catalogue does not hold shows the error view.
        val lost = AppUser(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamapp.example/movie/m404")))
        lost.waitFor("Could not reach the server.")
        lost.close()
    }

    @Test
    fun showPageSwitchesSeasonsAndOpensFromAnEpisodeLink() {
        val user = AppUser()
        user.click("The Long Road")
        user.click("City of Sand")
        user.waitFor("Arrival")

        user.click("Dropdown menu")
        user.click("Season 2")
        user.waitFor("New Owners")
        assertTrue(user.texts().toString(), "Arrival" !in user.texts())

        user.click("More like this")
        user.click("Harbour Lights")
        user.waitFor("A night watchman finds a lost ship.")
        user.close()

        // An episode link names the episode alone: its show opens on the episode's season.
        val linked = AppUser(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamapp.example/series/City%20of%20Sand/episode/e201")))
        linked.waitFor("A family runs a hotel at the edge of the desert.")
        linked.waitFor("New Owners")
        assertTrue(linked.texts().toString(), "Season 2" in linked.texts())
        linked.close()
    }

    /**
     * Signed in from the More tab (the app is on Home then), the user's own lists: a movie played for
     * a while continues from the home page, titles put on the watchlist are in My content; after
     * Logout the guest's lists are back.
     */
    @Test
    fun signedInUserKeepsTheirWatchlistAndContinueWatching() {
        val user = AppUser()
        user.click("Harbour Lights")
        user.click("Watchlist")
        user.waitFor("Added to watchlist")
        user.back()
        user.click("More", 2)
        user.signIn("790000071")
        user.waitFor("Featured")

        user.click("The Long Road")
        user.click("Play")
        user.follow()
        user.back()
        user.click("Watchlist")
        user.waitFor("Added to watchlist")
        user.back()
        user.waitFor("Continue watching")
        user.click("Desert Light")
        user.click("Watchlist")
        user.waitFor("Added to watchlist")
        user.back()

        user.click("More", 2)
        user.click("My content")
        user.waitFor("Desert Light")
        val mine = user.texts()
        assertTrue(mine.toString(), mine.containsAll(listOf("The Long Road", "Desert Light")) && "Harbour Lights" !in mine)
        user.click("Close")
        user.click("Logout")
        user.click("Logout", 1)
        user.click("More", 2)
        user.click("My content")
        user.waitFor("Harbour Lights")
        assertTrue(user.texts().toString(), "Desert Light" !in user.texts())
        user.close()
    }
}
