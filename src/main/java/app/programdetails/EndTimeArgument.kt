/*
 * Configures a navigation argument as a Long that falls back to 0 when the route supplies no
 * value.
 */
package app.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object EndTimeArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.LongType
            defaultValue = 0L
        }
    }
}
