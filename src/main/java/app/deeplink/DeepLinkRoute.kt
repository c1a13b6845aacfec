package app.deeplink

/** A navigation destination whose route pattern also serves as a deep link. */
interface DeepLinkRoute {
    val route: String
}
