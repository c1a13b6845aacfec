/*
 * Handles a subscription tap based on SuperCell eligibility. Eligible users go to the in-app
 * subscription screen, built from three State holders without a deep link. For other users, the
 * dialog is dismissed and an ACTION_VIEW intent opens the redirector URL. Both paths end by
 * emitting ExitApp.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import navigation.ElevateAppNavigator
import tv.accedo.elevate.app.ElevateActivityEvent as ActivityEvent
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState

internal class SuperCellSubscriptionNavigator(
    private val subscriptionState: SuperCellSubscriptionState,
    private val navigator: ElevateAppNavigator,
    private val onEvent: (ActivityEvent) -> Unit,
    private val context: Context,
    private val isEligibleFlag: State<Boolean>,
    private val isCancelledFlag: State<Boolean>,
    private val packageStateD: State<PackageType>
) : () -> Unit {
    override fun invoke() {
        if (subscriptionState.isEligibleSuperCellPremium) {
            navigator.navigateToSubscription(
                isLoggedIn = isEligibleFlag.value,
                hasPhoneNumber = isCancelledFlag.value,
                packageType = packageStateD.value,
                deepLinkUrl = null
            )
        } else {
            onEvent(ActivityEvent.DismissDialog)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(subscriptionState.superCellRedirectorUrl)
            )
            // startActivity throws ActivityNotFoundException if no installed app can handle the
            // URL, and nothing here catches it.
            context.startActivity(intent)
        }
        // ExitApp is emitted after either branch, so it follows the navigation call or the started
        // activity.
        onEvent(ActivityEvent.ExitApp)
    }
}
