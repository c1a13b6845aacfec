package manage.subscription.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation entry point of the manage-subscription screen: back, the subscription flow (plans or
 * voucher) and the active plan's details.
 */
class ActionButtonsContent(
    private val popReference: () -> Unit,
    private val popStack: () -> Unit,
    private val detailNavigate: () -> Unit,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ManageStoreSubscriptionScreen(
            onBackClick = popReference,
            startSubscriptionFlow = popStack,
            toSubscriptionPlan = detailNavigate,
        )
    }
}
