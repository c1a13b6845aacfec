/*
 * Renders a scrollable summary of one subscription. It shows a package section chosen from the
 * subscription's package code, then a payment-source row with the start date and an auto-renewal
 * row with the end date. A divider follows, then a reminder line naming the ISP. When there is no
 * payment method, the ISP name falls back to the literal "ISP" in both places.
 */
package app.subscription2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.date.toIsoDate
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.app1001.android.R

/**
 * Within this function, baseImageUrl is only forwarded to renderPackageSection.
 */
@Composable
fun showSubscription(
    subscription: Subscription,
    baseImageUrl: String
) {
    // The Surface wraps the column so the content sits on the surface's background.
    Surface()
    {
        // The column scrolls vertically so rows beyond the visible height stay reachable, and it
        // keeps a 14dp gap between each child.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {

            // The package type is resolved from packageCode and passed with the image base URL.
            renderPackageSection(
                PackageType.valueFor(subscription.packageCode),
                baseImageUrl
            )
            // --- ISP SOURCE ROW ---
            var isp = subscription.paymentMethod?.getIspName() ?: "ISP"
            // A null startDate gives an empty description, so the row still appears with only its
            // title.
            planItem(
                title = stringResource(R.string.ispSubscriptionSource, isp),
                description = subscription.startDate?.let(::toIsoDate) ?: "",
                selected = false,
            )

            // --- AUTO-RENEWAL ROW ---
            planItem(
                title = stringResource(R.string.autoRenewal),
                description = subscription.endDate?.let(::toIsoDate) ?: "",
                selected = false,
            )
            // The divider colour comes from the app theme's divider colour.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                thickness = 1.dp,
                color = LocalAppColors.current.divider
            )
            // --- REMINDER TEXT ---
            isp = subscription.paymentMethod?.getIspName() ?: "ISP"
            // The ISP name is computed again with the same "ISP" fallback, so it matches the
            // source row.
            Text(
                text = stringResource(R.string.ispSubscriptionReminder, isp),
                style = TextStyle(
                    color = Color(0xFF666775),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp
                )
            )


        }
    }
}
