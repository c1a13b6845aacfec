/*
 * Shows a subscription's details inside a Surface as a column of three planItem rows: a voucher
 * header, the start date with a plan-length badge, and the end date. Dates are formatted with
 * toIsoDate, and the card holds no state of its own, so it redraws from whatever Subscription it
 * is given.
 */
package app.subscription2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.date.toIsoDate
import app.resources.asString
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionType
import tv.app1001.android.R

@Composable
fun showSubscription(
    subscription: Subscription
) {
    // The column scrolls vertically, so the rows stay reachable on short screens; rows are 14dp
    // apart inside 16dp padding.
    Surface(
        modifier = Modifier,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                // The first row carries only a title, and its description is an empty string.
                planItem(
                    title = R.string.activeVoucher.asString(),
                    description = "",
                    selected = false
                )
                // All rows pass selected = false, so none of their badges responds to clicks.
                planItem(
                    title = R.string.activeFrom.asString(),
                    description = subscription.startDate?.let(::toIsoDate) ?: "",
                    selected = false,
                    badge =
                        if (subscription.type == SubscriptionType.Yearly) {
                            // Only SubscriptionType.Yearly gets the yearly badge, and every other
                            // type falls through to the monthly label.
                            stringResource(R.string.subscriptionYearly)
                        } else {
                            stringResource(R.string.subscriptionMonthly)
                        },
                )
                // A null endDate, like a null startDate above, shows as an empty description, and
                // the row is still drawn.
                planItem(
                    title = R.string.subscriptionEnds.asString(),
                    description = subscription.endDate?.let(::toIsoDate) ?: "",
                    selected = false
                )
            }
        }
    )
}
