package subscription

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import subscription.ui.SubscriptionPlansScreen

/**
 * Builds the "subscription" graph: its one destination is the plans screen. Closing it goes back,
 * or finishes the activity when the subscription screen is the only one left.
 */
class SubscriptionScreen(
    private val finishActivity: () -> Unit,
    private val openPrivacyPage: () -> Unit,
    private val openTermsPage: () -> Unit,
    private val navController: NavController,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("subscription_destination") {
            SubscriptionPlansScreen(
                onClose = { if (!navController.popBackStack()) finishActivity() },
                openPrivacyPage = openPrivacyPage,
                openTermsPage = openTermsPage,
            )
        }
    }
}
