/*
 * Configures a navigation argument as a string that defaults to an empty string when the route
 * leaves it out.
 */
package app.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ProgramIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.StringType
            defaultValue = ""
        }
    }
}
