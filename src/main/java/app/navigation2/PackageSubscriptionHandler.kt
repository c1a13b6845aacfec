/*
 * Zero-argument callback that opens the subscription screen from three Compose State holders and
 * never passes a deep link.
 */
package app.navigation2

import androidx.compose.runtime.State
import navigation.ElevateAppNavigator
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class PackageSubscriptionHandler(
    private val navigator: ElevateAppNavigator,
    private val isFreeAccessC: State<Boolean>,
    private val isCancelledC: State<Boolean>,
    private val packageTypeC: State<PackageType>
) : () -> Unit {
    /**
     * The State values are read at call time, not at construction, so each invocation uses their
     * current values.
     */
    override fun invoke() {
        navigator.navigateToSubscription(
            isLoggedIn = isFreeAccessC.value,
            hasPhoneNumber = isCancelledC.value,
            packageType = packageTypeC.value,
            deepLinkUrl = null
        )
    }
}
