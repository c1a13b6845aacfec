/*
 * Navigates to the sign-in bottom bar route with the shared BottomBarRouteOptions instance, which
 * sets saveState false and inclusive true.
 */
package app.navigation2

import app.navigation.LoginRoutes
import navigation.ElevateAppNavigator

class SignInRouteAction(private val home: ElevateAppNavigator) : () -> Unit {
    override fun invoke() {
        val routes = LoginRoutes.signInRouteSegments
        val options = BottomBarRouteOptions.instance
        return home.navigateToBottomBarRoute("sign-in?proceed_to_subscription={proceed_to_subscription}", options)
    }
}
