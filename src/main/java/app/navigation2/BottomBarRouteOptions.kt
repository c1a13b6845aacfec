package app.navigation2

import androidx.navigation.NavOptionsBuilder

/**
 * Sets restoreState false, then launchSingleTop true; it holds no state, so one instance is shared.
 */
class BottomBarRouteOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.restoreState = false
        p1.launchSingleTop = true
    }
    companion object {
        val instance: BottomBarRouteOptions = BottomBarRouteOptions()
    }
}
