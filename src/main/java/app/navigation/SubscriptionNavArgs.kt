/*
 * Declares the optional arguments for subscription navigation, each defaulting to an empty string
 * or false when absent.
 */
package app.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.deeplink.NavArgsProvider

object SubscriptionNavArgs : NavArgsProvider {
    /**
     * The defaults let a route omit any of these arguments.
     */
    override val navArguments = listOf(
        navArgument("full_number") { type = NavType.StringType; defaultValue = "" },
        navArgument("phone_number") { type = NavType.StringType; defaultValue = "" },
        navArgument("country_code") { type = NavType.StringType; defaultValue = "" },
        navArgument("proceed_to_subscription") { type = NavType.BoolType; defaultValue = false },
    )
}
