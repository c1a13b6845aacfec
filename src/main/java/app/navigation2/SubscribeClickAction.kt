package app.navigation2

import androidx.compose.runtime.State
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Handles subscribe button click.
 * For free packages, navigates to subscription.
 * For other packages, just pops back stack.
 */
class SubscribeClickAction(
    private val navigator: ElevateAppNavigator,
    private val packageType: State<PackageType>,
    private val isLoggedIn: State<Boolean>,
    private val isTrial: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        val currentPackage = packageType.value

        // Non-free packages only pop the back stack. Free packages go to subscription with the
        // deeplink destination, using state values read at click time.
        if (!currentPackage.isFree()) {
            navigator.popBackStackIfNeeded()
        } else {
            navigator.navigateToSubscription(
                isLoggedIn.value,
                isTrial.value,
                packageType.value,
                "subscription_destination_deeplink"
            )
        }
    }
}
