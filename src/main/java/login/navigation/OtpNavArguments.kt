/*
 * Declares the three string arguments of the OTP validation route, each defaulting to an empty
 * string, under the names LoginNavGraphBuilder reads back from the back stack entry.
 */
package login.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

import navigation.Destination

object OtpNavArguments : Destination {

    val arguments: List<NamedNavArgument> = listOf(
        navArgument("full_number") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("phone_number") {
            type = NavType.StringType
            defaultValue = ""
        },
        navArgument("country_code") {
            type = NavType.StringType
            defaultValue = ""
        },
    )
}
