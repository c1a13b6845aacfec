package app.navigation2

import n0.d3_2
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class PackageSubscriptionRouter(
    private val navigator: ElevateAppNavigator,
    private val isFreeAccessB: d3_2<Boolean>,
    private val isCancelledB: d3_2<Boolean>,
    private val packageTypeB: d3_2<PackageType>
) : () -> Unit {
    /**
     * Reads the three d3_2 holders on each invocation and never passes a deep link.
     */
    override fun invoke() {
        navigator.navigateToSubscription(
            isLoggedIn = isLoggedIn2(isFreeAccessB),
            isTrial = hasPhoneNumber(isCancelledB),
            packageType = currentPackageType(packageTypeB),
            deepLinkUrl = null
        )
    }
}
