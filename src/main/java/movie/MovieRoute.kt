package movie

import app.deeplink.DeepLinkRoute
import app.links.createDeepLinks

/**
 * The movie details route; its app and web links open the same screen.
 */
object MovieRoute : DeepLinkRoute {
    override val route = "movie/{assetId}?autoPlay={autoPlay}"
    val deepLinks = createDeepLinks(route, emptyList())
}
