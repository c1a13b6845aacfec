/*
 * Configures any given navigation argument builder as a string type whose default value is an
 * empty string.
 */
package app.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object DefaultEmptyStringArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.StringType
            defaultValue = ""
        }
    }
}
