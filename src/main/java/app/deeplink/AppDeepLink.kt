/*
 * Supplies a Navigation deep-link builder lambda that sets the URI pattern to the path under the
 * app's custom streamapp scheme and host.
 */
package app.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

class AppDeepLink(private val path: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.run {
            uriPattern = "streamapp://app.streamapp.example/$path"
        }
    }
}
