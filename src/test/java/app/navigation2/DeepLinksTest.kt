package app.navigation2

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.accedo.elevate.app.AppUser
import tv.accedo.elevate.app.DeviceIdSettings

/**
 * J25 (and J24's pages): each deep-link pattern the app's graph declares, for the app's scheme and
 * its web host (the manifest's two filters), opens its screen, whether it starts the app or
 * reaches it while it runs. The category link's page holds two movies; the third comes as the
 * next page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppUser.SCREEN, shadows = [DeviceIdSettings::class])
class DeepLinksTest {
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun eachLinkPatternOpensItsScreen() {
        val user = AppUser(link("streamapp://app.streamapp.example/downloads"))
        user.waitFor("You have no downloads yet.")
        val screens = listOf(
            "https://www.streamapp.example/my-content" to "My content",
            "https://www.streamapp.example/legal/terms-and-conditions" to "These are the terms of this stand-in service.",
            "https://www.streamapp.example/legal/privacy-policy" to "keeps your data in memory only",
            "streamapp://app.streamapp.example/help/page-help" to "Questions about this stand-in service",
            "streamapp://app.streamapp.example/category/pl-movies?type=MOVIE&title=Movies" to "Harbour Lights",
            "streamapp://app.streamapp.example/movie/m2?autoPlay=false" to "Desert Light",
            "https://www.streamapp.example/series/city-of-sand/s1" to "City of Sand",
            "https://www.streamapp.example/tv-shows/city-nights/tv1" to "City Nights Live",
            "streamapp://app.streamapp.example/search" to "Search",
            "streamapp://app.streamapp.example/sign-in?proceed_to_subscription=false" to "Enter your phone number",
        )
        for ((uri, shown) in screens) {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(user.activity, link(uri))
            user.waitFor(shown)
        }
        // A subscription link asks a signed-out user to sign in first.
        user.back()
        assertFalse(user.texts().toString(), user.texts().contains("Enter your phone number"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(user.activity, link("https://www.streamapp.example/offers/subscription"))
        user.waitFor("Enter your phone number")
        user.close()
    }
}
