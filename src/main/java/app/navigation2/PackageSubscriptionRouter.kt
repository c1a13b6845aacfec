package app.navigation2

import androidx.compose.runtime.State
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class PackageSubscriptionRouter(
    private val navigator: ElevateAppNavigator,
    private val isFreeAccessB: State<Boolean>,
    private val isCancelledB: State<Boolean>,
    private val packageTypeB: State<PackageType>
) : () -> Unit {
    /**
     * Reads the three State holders on each invocation and never passes a deep link.
     */
    override fun invoke() {
        navigator.navigateToSubscription(
            isLoggedIn = isFreeAccessB.value,
            hasPhoneNumber = isCancelledB.value,
            packageType = packageTypeB.value,
            deepLinkUrl = null
        )
    }
}
