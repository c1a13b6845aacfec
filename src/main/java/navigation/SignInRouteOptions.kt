/*
 * Chooses which route to pop back to, inclusively, based on a caller-supplied route and whether a
 * sign-in entry is on the controller's current back stack.
 */
package navigation

import androidx.navigation.NavOptionsBuilder

class SignInRouteOptions(
    private val holder: NavControllerHolder,
    private val proceedRoute: String?,
) : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        // True when a sign-in destination is already on the back stack.
        val signInSegment = holder.navController.currentBackStack.value.any { entry ->
            entry.destination.route?.contains(
                "sign-in?proceed_to_subscription={proceed_to_subscription}".split("?").firstOrNull() ?: ""
            ) == true
        }
        
        var targetRoute = "sign-in?proceed_to_subscription={proceed_to_subscription}"
        
        // A given proceedRoute always wins. Otherwise the sign-in pattern is kept when sign-in is
        // already on the stack, and "collectPhoneNumber" is used when it is not.
        if (proceedRoute != null) {
            targetRoute = proceedRoute
        } else if (!signInSegment) {
            targetRoute = "collectPhoneNumber"
        }
        
        options.popUpTo(
            route = targetRoute,
            popUpToBuilder = PopUpToInclusive
        )
    }
}
