/*
 * Supplies a Navigation deep-link builder lambda that uses the given path unchanged as the URI
 * pattern.
 */
package app.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

class RawDeepLink(private val path: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.run {
            uriPattern = path
        }
    }
}
