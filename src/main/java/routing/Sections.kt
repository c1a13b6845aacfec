package routing

import androidx.navigation.NavDeepLink
import app.links.createDeepLinks

/** Deep links of a route template: its app and web links, then each raw pattern. */
object Sections {
    @JvmStatic
    fun of(route: String, vararg patterns: String): ArrayList<NavDeepLink> =
        ArrayList(createDeepLinks(route, patterns.toList()))
}
