package tv.accedo.elevate.feature.search

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings

/**
 * J4: from the start, a query typed on the search screen is searched once it reaches the letter
 * threshold and the results are split into the movie, series and TV show rows; a query with no
 * match says so, and a result opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class SearchTest {
    @Test
    fun queryFillsTheRowsAndAResultOpensItsDetails() {
        val user = AppUser()
        user.click("Search")

        user.type("", "ci")
        assertFalse(user.texts().toString(), "Series" in user.texts())

        user.type("", "city")
        user.waitFor("TV shows")
        val rows = user.texts()
        assertTrue(rows.toString(), rows.containsAll(listOf("Series", "City of Sand", "TV shows", "City Nights Live")))

        user.type("", "zzzz")
        user.waitFor("No results found")

        user.type("", "city road")
        user.waitFor("The Long Road")
        assertEquals(listOf("Movies", "TV shows", "Series"), user.texts().filter { it in setOf("Movies", "Series", "TV shows") })
        user.click("City of Sand")
        user.waitFor("A family runs a hotel at the edge of the desert.")
        user.close()
    }
}
