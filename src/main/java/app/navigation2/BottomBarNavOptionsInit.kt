package app.navigation2

import androidx.navigation.NavOptionsBuilder

/**
 * Passed to navigateToBottomBarRoute by SubscriptionStateHandler.
 */
internal val BottomBarNavOptionsInit = { it: NavOptionsBuilder ->
    with(it) {
        launchSingleTop = true
        restoreState = false
    }
}
