/*
 * Callable that navigates to the "language" route with false as navigateTo's second argument,
 * unlike LanguageChangeAction.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import pl.LanguageRoutes

class LanguageChangeActionOff(private val home: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        val routes = LanguageRoutes.routes
        return home.navigateTo("language", false)
    }
}
