/*
 * Opens the subscription flow with the login, trial and package values read from the Compose
 * states when it is invoked, not when it is constructed.
 */
package app.navigation2

import navigation.ElevateAppNavigator
import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * Invokes subscription navigation based on current auth state
 */
class SubscriptionActionInvoker(
    private val navigator: ElevateAppNavigator,
    private val isLoggedIn: State<Boolean>,
    private val isTrial: State<Boolean>,
    private val packageType: State<PackageType>
) : () -> Unit {
    override fun invoke() {
        // Passes null as the last argument, where the subscribe-click action passes a named
        // deeplink destination.
        navigator.navigateToSubscription(
            isLoggedIn.value,
            isTrial.value,
            packageType.value,
            null
        )
    }
}
