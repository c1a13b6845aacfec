/*
 * Renders one subscription as a scrollable column of plan rows ending in a divider. The rows are
 * the payment method, the last payment when something was charged, then the next billing or end
 * date.
 */
package app.subscription2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.date.toIsoDate
import app.theme.LocalAppColors as LocalThemeColors
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionStatus
import tv.app1001.android.R

@Composable
fun SubscriptionDetails(
    subscription: Subscription
) {
    Surface(Modifier) {
        // Vertical scrolling lets rows taller than the screen scroll instead of being clipped, and
        // the rows are spaced 14dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // This row shows fixed resource text and does not read the subscription.
            planItem(
                title = stringResource(R.string.paymentMethod),
                description = stringResource(R.string.creditCard),
                selected = false
            )

            // The last payment is only shown for paid subscriptions
            if ((subscription.priceCharged ?: 0.0) > 0.0) {
                // The badge joins the currency code and the price, so "USD" with 9.99 gives
                // "USD9.99". A missing start date gives an empty description.
                planItem(
                    title = stringResource(R.string.lastPayment),
                    description = subscription.startDate?.let(::toIsoDate) ?: "",
                    badge = subscription.currencyCode.orEmpty() + subscription.priceCharged
                )
            }




            // Only the Active status gets the next billing date label, and every other status is
            // labelled as the end. Both rows show the end date, or an empty string when it is
            // absent.
            planItem(
                title = if (subscription.status == SubscriptionStatus.Active) {
                    stringResource(R.string.nextBillingDate)
                } else {
                    stringResource(R.string.subscriptionEnds)
                },
                description = subscription.endDate?.let(::toIsoDate) ?: "",
                selected = false,
                badge = ""
            )

            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 18.dp),
                thickness = 1.dp,
                color = LocalThemeColors.current.divider
            )
        }
    }
}
