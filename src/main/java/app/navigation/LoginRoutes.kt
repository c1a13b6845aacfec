/*
 * Defines the sign-in route name, the proceed_to_subscription key, deep links built from that
 * route pattern, and the flag's declaration as a Boolean argument defaulting to false.
 */
package app.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import navigation.Destination
import app.links.createDeepLinks

object LoginRoutes : Destination {
    private const val SignInRoute = "sign-in"
    const val ProceedToSubscription = "proceed_to_subscription"

    val signInRouteSegments = createDeepLinks("$SignInRoute?$ProceedToSubscription={$ProceedToSubscription}", emptyList())

    val navArguments: List<NamedNavArgument> = listOf(
        navArgument(ProceedToSubscription) {
            type = NavType.BoolType
            defaultValue = false
        },
    )
}
