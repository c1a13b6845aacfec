/*
 * Configures a navigation argument as a string that defaults to an empty string when the route
 * omits it.
 */
package app.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ChannelIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.StringType
            defaultValue = ""
        }
    }
}
