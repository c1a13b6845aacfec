/*
 * Renders the manage-subscription screen from its state: a lazy list with a logo, two premium rows
 * and an optional restore item. A loading indicator is drawn over the list. Row clicks go to
 * onClick with the tapped item, while the restore item works through the view model.
 */
package manage.subscription.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.LoadingIndicator
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

/**
 * The manage-subscription list: the premium logo, the active subscription (or the plan offer), the
 * voucher entry, and the restore section when a store purchase waits for activation.
 */
@Composable
fun ManageSubscriptionContent(
    uiState: State<ManageSubscriptionState>,
    onClick: (PremiumItem) -> Unit,
    viewModel: ManageSubscriptionViewModel,
) {
    val state = uiState.value
    // The first row is the active subscription when the backend reported one, otherwise the plan
    // offer; the voucher row always follows.
    val items: List<PremiumItem> = listOf(
        state.activeSubscription?.let { ActiveSubscription(it.type) } ?: SubscriptionPlanItem.INSTANCE,
        RedeemVoucherItem.INSTANCE,
    )
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { PremiumLogo() }
            items(count = items.size, contentType = IndexedItemMapper(items, NullResultFunction)) { index ->
                val item = items[index]
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    SubscriptionRow(
                        iconRes = item.iconRes,
                        title = stringResource(item.titleRes),
                        onClick = BoundEventAction(onClick, item),
                    )
                }
            }
            // A purchase is present only when FetchActiveSubscriptionsJob found no active
            // subscription, so restore never appears next to an active plan.
            if (state.purchase != null) {
                item(content = RestoreItemContent(viewModel))
            }
        }
        // Declared after the list inside the Box, so the indicator draws on top of it.
        if (state.isLoading) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
