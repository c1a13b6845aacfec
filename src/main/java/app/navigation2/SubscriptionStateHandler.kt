package app.navigation2

import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.subscription.PackageType
import gj.NavigationMenuItem
import navigation.ElevateAppNavigator

/**
 * Returns a callback that takes a flag. When true, it pops the back stack if needed and, for a
 * free package, then opens subscription with the current state values. When false, it switches to
 * the first menu route's bottom-bar tab.
 */
internal fun SubscriptionStateHandler(
    appNavigator: ElevateAppNavigator,
    packageType: State<PackageType>,
    isLoggedIn: State<Boolean>,
    isTrial: State<Boolean>,
    packages: State<List<NavigationMenuItem>>,
) = { it: Boolean ->
    if (it) {
        if (packageType.value.isFree()) {
            appNavigator.popBackStackIfNeeded()
            appNavigator.navigateToSubscription(
                isLoggedIn.value,
                isTrial.value,
                packageType.value,
                null
            )
        } else {
            appNavigator.popBackStackIfNeeded()
        }
    } else {
        // first() throws on an empty list, so packages must hold at least one item.
        appNavigator.navigateToBottomBarRoute(packages.value.first().route, BottomBarNavOptionsInit)
    }
}
