/*
 * Pops up to and including the given route, falling back to the sign-in route pattern when null,
 * via PopUpToInclusiveSignIn.
 */
package navigation

import androidx.navigation.NavOptionsBuilder

class SignInNavOptions(
    private val route: String?,
) : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route = route ?: "sign-in?proceed_to_subscription={proceed_to_subscription}",
            popUpToBuilder = PopUpToInclusiveSignIn
        )
    }
}
