/*
 * Supplies the composable body for a navigation destination: each invocation gets a
 * SubscriptionPlanViewModel through Hilt and renders planScreen with the back callback stored at
 * construction.
 */
package app.subscription2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel

class PlanScreenContent(
    private val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val viewModel: SubscriptionPlanViewModel = hiltViewModel()
        planScreen(
            viewModel = viewModel,
            onBackClick = onBackClick,
        )
    }
}
