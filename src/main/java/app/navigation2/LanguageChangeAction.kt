/*
 * Callable that navigates to the "language" route, passing true as navigateTo's second argument.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import pl.LanguageRoutes

class LanguageChangeAction(private val home: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        val routes = LanguageRoutes.routes
        return home.navigateTo("language", true)
    }
}
