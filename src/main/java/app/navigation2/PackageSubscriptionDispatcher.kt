package app.navigation2

import androidx.compose.runtime.State
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class PackageSubscriptionDispatcher(
    private val navigator: ElevateAppNavigator,
    private val isFreeAccess: State<Boolean>,
    private val isCancelled: State<Boolean>,
    private val packageType: State<PackageType>
) : () -> Unit {
    /**
     * Builds every argument from the three State holders at call time, so each tap reads their
     * current values.
     */
    override fun invoke() {
        navigator.navigateToSubscription(
            isLoggedIn = isFreeAccess.value,
            hasPhoneNumber = isCancelled.value,
            packageType = packageType.value,
            deepLinkUrl = null
        )
    }
}
