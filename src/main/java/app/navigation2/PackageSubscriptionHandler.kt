package app.navigation2

import n0.d3_2
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class PackageSubscriptionHandler(
    private val navigator: ElevateAppNavigator,
    private val isFreeAccessC: d3_2<Boolean>,
    private val isCancelledC: d3_2<Boolean>,
    private val packageTypeC: d3_2<PackageType>
) : () -> Unit {
    /**
     * All three flags are read when invoked, and deepLinkUrl is always null.
     */
    override fun invoke() {
        navigator.navigateToSubscription(
            isLoggedIn = isLoggedIn2(isFreeAccessC),
            isTrial = hasPhoneNumber(isCancelledC),
            packageType = currentPackageType(packageTypeC),
            deepLinkUrl = null
        )
    }
}
