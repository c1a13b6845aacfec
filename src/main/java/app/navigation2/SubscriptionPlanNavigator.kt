package app.navigation2

import n0.d3_2
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class SubscriptionPlanNavigator(
    private val navigator: ElevateAppNavigator,
    private val packageState: d3_2<PackageType>,
    private val isSubscribed: d3_2<Boolean>,
    private val isTrial: d3_2<Boolean>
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
