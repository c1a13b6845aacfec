/*
 * Opens the subscription screen with a fixed deep link when the current package is free, and
 * otherwise pops the back stack if needed.
 */
package app.navigation2

import androidx.compose.runtime.State
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class SubscriptionPlanNavigator(
    private val navigator: ElevateAppNavigator,
    private val packageState: State<PackageType>,
    private val isSubscribed: State<Boolean>,
    private val isTrial: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        // All four State values are read at call time, so the branch follows the package held when
        // the callback fires.
        if (packageState.value.isFree()) {
            navigator.navigateToSubscription(
                isLoggedIn = isSubscribed.value,
                hasPhoneNumber = isTrial.value,
                packageType = packageState.value,
                deepLinkUrl = "subscription_destination_deeplink"
            )
        } else {
            navigator.popBackStackIfNeeded()
        }
    }
}
