package app.navigation2

import navigation.ElevateAppNavigator

internal class PushReference(private val navigator: ElevateAppNavigator) :
    (String, Boolean) -> Unit {
    /**
     * Passes the route and the back-stack flag through to navigator.navigateTo unchanged.
     */
    override fun invoke(route: String, addToBackStack: Boolean) {
        navigator.navigateTo(route, addToBackStack)
    }
}
