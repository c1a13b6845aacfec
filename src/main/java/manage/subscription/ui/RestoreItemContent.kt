/*
 * Supplies lazy-list item content showing the restore section, whose button runs a
 * ConsumePendingPurchase bound to the view model.
 */
package manage.subscription.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

fun RestoreItemContent(
    viewModel: ManageSubscriptionViewModel,
): @Composable LazyItemScope.() -> Unit = {
    RestoreSubscriptionSection(
        onClick = ConsumePendingPurchase(viewModel),
    )
}
