package app.deeplink

/** A destination whose [route] pattern is also matched by deep links. */
interface DeepLinkRoute {
    val route: String
}
