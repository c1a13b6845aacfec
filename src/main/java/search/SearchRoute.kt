package search

import app.deeplink.DeepLinkRoute
import app.links.createDeepLinks

/**
 * The search graph's outer route; its app and web deep links open the search screen.
 */
object SearchRoute : DeepLinkRoute {
    override val route = "search"
    val deepLinks = createDeepLinks(route, emptyList())
}
