/*
 * Sets launchSingleTop on a navigation's options to the flag given at construction.
 */
package navigation

import androidx.navigation.NavOptionsBuilder

class InclusiveNavOptions(private val inclusive: Boolean) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = inclusive
    }
}
