/*
 * Configures a navigation argument as a Long whose default is 0 when the route gives no value.
 */
package app.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StartTimeArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.LongType
            defaultValue = 0L
        }
    }
}
