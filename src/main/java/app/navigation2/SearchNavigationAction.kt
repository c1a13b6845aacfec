/*
 * Callable that navigates to the "search" route, passing false as navigateTo's second argument.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import search.SearchRoute

class SearchNavigationAction(private val home: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        val routes = SearchRoute.route
        return home.navigateTo("search", false)
    }
}
