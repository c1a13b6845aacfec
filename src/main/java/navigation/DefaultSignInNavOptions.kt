/*
 * Pops the back stack up to and including the given route, or the sign-in route pattern when the
 * route is null.
 */
package navigation

import androidx.navigation.NavOptionsBuilder

class DefaultSignInNavOptions(
    private val route: String?,
) : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route = route ?: "sign-in?proceed_to_subscription={proceed_to_subscription}",
            popUpToBuilder = PopUpToInclusiveDefault
        )
    }
}
