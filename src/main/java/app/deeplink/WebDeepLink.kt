/*
 * Supplies a Navigation deep-link builder lambda that sets the URI pattern to the path under the
 * https web host.
 */
package app.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

class WebDeepLink(private val path: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.run {
            uriPattern = "https://www.streamapp.example/$path"
        }
    }
}
