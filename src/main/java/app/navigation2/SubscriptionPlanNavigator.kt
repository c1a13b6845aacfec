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
        // Only a package for which isFree() holds goes to subscription.
        if (currentPackageType(packageState).isFree()) {
            navigator.navigateToSubscription(
                isLoggedIn = isLoggedIn2(isSubscribed),
                isTrial = hasPhoneNumber(isTrial),
                packageType = packageState.value,
                deepLinkUrl = "subscription_destination_deeplink"
            )
        } else {
            // Any other package type just pops the current screen.
            navigator.pop()
        }
    }
}
