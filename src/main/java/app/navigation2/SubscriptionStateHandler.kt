package app.navigation2

import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.subscription.PackageType
import menu.MenuItem
import navigation.ElevateAppNavigator

internal fun SubscriptionStateHandler(
    appNavigator: ElevateAppNavigator,
    packageType: State<PackageType>,
    isLoggedIn: State<Boolean>,
    isTrial: State<Boolean>,
    packages: State<List<MenuItem>>,
) = { it: Boolean ->
    if (it) {
        // A free package closes the current screen and opens the subscription screen. A paid
        // package only closes it.
        if (packageType.currentPackageType().isFree()) {
            appNavigator.popBackStackIfNeeded()
            appNavigator.navigateToSubscription(
                isLoggedIn.isLoggedIn,
                isTrial.hasPhoneNumber,
                packageType.value,
                null
            )
        } else {
            appNavigator.popBackStackIfNeeded()
        }
    } else {
        // Goes to the first item's route, so packages must not be empty because first() throws
        // otherwise.
        appNavigator.navigateToBottomBarRoute(packages.value.first().route, BottomBarNavOptionsInit)
    }
}
