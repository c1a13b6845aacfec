package app.navigation2

import n0.d3_2
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class PackageSubscriptionDispatcher(
    private val navigator: ElevateAppNavigator,
    private val isFreeAccess: d3_2<Boolean>,
    private val isCancelled: d3_2<Boolean>,
    private val packageType: d3_2<PackageType>
) : () -> Unit {
    /**
     * Builds every argument from the three d3_2 holders at call time, so each tap reads their
     * current values.
     */
    override fun invoke() {
        navigator.navigateToSubscription(
            isLoggedIn = isLoggedIn2(isFreeAccess),
            isTrial = hasPhoneNumber(isCancelled),
            packageType = currentPackageType(packageType),
            deepLinkUrl = null
        )
    }
}
