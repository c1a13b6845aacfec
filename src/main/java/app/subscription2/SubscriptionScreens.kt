/*
 * Renders a subscription management screen in Compose. renderSubscriptionDetails stacks the
 * current package card, payment method, last payment, end or renewal date and a cancel button in
 * one scrolling column. renderPackageSection picks its colors, feature tags and partner logos by
 * whether the package is Ultimate, and builds image URLs from baseImageUrl. One remembered boolean
 * state, showCancelDialog, is shared by the cancel button and the confirmation dialog: its value
 * is the dialog's first argument, and the same state holder goes into the cancel, confirm, dismiss
 * and keep actions.
 */
package app.subscription2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.date.toIsoDate as formatDate
import app.casting.popup.SubscriptionPromptDialog as CancelSubscriptionDialog
import coil.compose.AsyncImage as RemoteImage
import manage.subscription.ui.glowGradient
import localization.localizedString
import localization.localizedStringByKey
import app.theme.CancelColor
import app.theme.ChipCornerRadius
import app.theme.LocalAppColors
import tv.accedo.elevate.domain.model.cms.TagsItem
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionSource
import tv.accedo.elevate.domain.model.subscription.SubscriptionStatus
import tv.accedo.elevate.feature.subscription.screens.subscription.PartnerLogosRow
import tv.app1001.android.R

/**
 * Draws a "Current Plan" label above a rounded card with a glow gradient; inside the card, a chip
 * of feature tags sits above a row of partner logos that scrolls sideways. The caller's modifier
 * applies only to the outer column.
 */
@Composable
fun renderPackageSection(
    packageType: PackageType,
    baseImageUrl: String,
    modifier: Modifier = Modifier
) {
    // Only PackageType.Ultimate gets the Ultimate scheme; every other package type falls through
    // to the basic gradient, logos, tags and colors below.
    val isUltimate = packageType == PackageType.Ultimate

    val gradient = if (isUltimate) {
        glowGradient(Color(0xFFE87725), ratio = 0.3f)
    } else {
        glowGradient(Color(0xFF7694FF), ratio = 0.3f)
    }

    // The Ultimate list keeps the basic three logos in the same order and adds two more, so both
    // plans show the same first three.
    val logos = if (isUltimate) {
        listOf("osn_vebejn", "Starzplay_logo_1_ulhogb", "rotana_dwloqp", "laliga_ovoale", "Tod_Logo_o3kfka")
    } else {
        listOf("osn_vebejn", "Starzplay_logo_1_ulhogb", "rotana_dwloqp")
    }

    // Each TagsItem pairs an image id, used in the icon URL, with a localization key, used for the
    // label.
    val tags = if (isUltimate) {
        listOf(
            TagsItem("film_ekclr9", "entertainmentTag"),
            TagsItem("trophy_deecqb", "sportTag")
        )
    } else {
        listOf(
            TagsItem("film_ekclr9", "entertainmentAndSeriesTag")
        )
    }

    // Colors based on package type: tag content color and tag chip background
    val (titleColor, chipColor) = if (isUltimate) {
        // Ultimate uses a fixed color for tag icons and text, and the chip uses the same RGB at
        // lower alpha; the basic scheme instead reads textColor from the current theme.
        Color(0xFFE6B400) to Color(0x4DE6B400)
    } else {
        LocalAppColors.current.textColor to Color(0x1ABFC0C6)
    }

    // Children are spaced 6.dp apart and left-aligned.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // "Current Plan" label
        Text(
            text = localizedString(R.string.currentPlan),
            color = LocalAppColors.current.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight(600),
            letterSpacing = 0.3.sp
        )

        // Package card with glow background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(gradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The 32.dp vertical padding sets the card height around its content, and 24.dp
            // separates the tag chip from the logo row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Features tags row
                Row(
                    modifier = Modifier
                        .background(chipColor, RoundedCornerShape(ChipCornerRadius))
                        .clip(RoundedCornerShape(ChipCornerRadius))
                        .padding(horizontal = ChipCornerRadius, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For two tags the row draws icon, label, "+", icon, label; the separator goes
                    // only between tags.
                    tags.forEachIndexed { index, tag ->
                        val iconUrl = "$baseImageUrl/w_200/${tag.iconId}.png"

                        // SrcIn keeps the icon's shape but replaces its colors with titleColor, so
                        // icon and label always match.
                        val colorFilter = ColorFilter.tint(titleColor, BlendMode.SrcIn)

                        RemoteImage(
                            iconUrl,
                            "icon",
                            Modifier.size(16.dp),
                            colorFilter = colorFilter,
                            contentScale = ContentScale.FillHeight
                        )

                        // A null title falls back to an empty key, so the label is still drawn.
                        val title = tag.title ?: ""
                        Text(
                            text = localizedStringByKey(title),
                            modifier = Modifier.padding(vertical = 2.dp),
                            color = titleColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        // lastIndex is 0 for a single tag, so the basic plan never shows a "+".
                        if (index != tags.lastIndex) {
                            MaterialText(
                                text = "+",
                                modifier = Modifier.padding(2.dp),
                                color = titleColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }

                // Partner logos row
                PartnerLogosRow(
                    Modifier.horizontalScroll(rememberScrollState()),
                    logos,
                    baseImageUrl,
                    24.dp
                )
            }
        }
    }
}

/**
 * Every row's text comes from subscription; baseImageUrl is only passed on to
 * renderPackageSection.
 */
@Composable
fun renderSubscriptionDetails(
    subscription: Subscription,
    baseImageUrl: String
) {
    // The flag is remembered, so it survives recomposition; the remember calls below are keyed on
    // this same holder, so the actions built from it are reused rather than rebuilt.
    val showCancelDialog = remember { mutableStateOf(false) }
    // LocalContext can only be read during composition, so it is captured here and passed to
    // CancelPopupConfirmAction.
    val context = LocalContext.current

    // Padding comes before verticalScroll, so the 16.dp inset stays fixed while the content
    // scrolls inside it.
    Surface(modifier = Modifier) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Package display
            val packageType = PackageType.Companion.valueFor(subscription.packageCode)
            // renderPackageSection gets no modifier here, so it uses its default and fills the
            // width.
            renderPackageSection(
                packageType = packageType,
                baseImageUrl = baseImageUrl
            )

            // Payment method row
            planItem(
                title = localizedString(R.string.paymentMethod),
                description = if (subscription.source == SubscriptionSource.PlayStore) {
                    // Any source other than PlayStore, including unknown ones, is shown as the
                    // Apple store label.
                    localizedString(R.string.play_store)
                } else localizedString(R.string.apple_store),
                selected = false,
                iconRes = R.drawable.payment_method
            )

            // Last payment row (only if price charged > 0)
            if ((subscription.priceCharged ?: 0.0) > 0.0) {
                // Copying startDate into a local val lets the null check smart-cast it for
                // formatDate; a null date leaves the description empty.
                val startDate = subscription.startDate
                // The row appears only when priceCharged is non-null and above zero. The badge
                // joins currency and price with no space: "USD" and 9.99 give "USD9.99", and a
                // null currency gives "9.99".
                planItem(
                    title = localizedString(R.string.lastPayment),
                    description = if (startDate != null) formatDate(startDate) else "",
                    badge = "${subscription.currencyCode ?: ""}${subscription.priceCharged}"
                )
            }

            // Subscription end/renewal date
            val endDate = subscription.endDate
            // An Active status labels the date as the next billing date; every other status labels
            // it as the subscription end. A tap on this row runs ReceiptTrackingTrigger and sends
            // the receipt tracking event.
            planItem(
                title = if (subscription.status == SubscriptionStatus.Active) {
                    localizedString(R.string.nextBillingDate)
                } else {
                    localizedString(R.string.subscriptionEnds)
                },
                description = if (endDate != null) {
                    formatDate(endDate)
                } else "",
                selected = false,
                modifier = Modifier.clickable(onClick = ReceiptTrackingTrigger)
            )

            // Divider
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 8.dp,
                        bottom = 18.dp
                    ),
                thickness = 1.dp,
                color = LocalAppColors.current.dividerColor
            )

            // Cancel subscription button
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.Start)
                    .clickable(onClick = remember(showCancelDialog) { CancelSubscriptionAction(showCancelDialog) }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The whole wrapped row, text plus its 12.dp padding, is the tap target for
                // CancelSubscriptionAction. The confirmation dialog below reads
                // showCancelDialog.value for its first argument and gets confirm, dismiss and keep
                // actions built on the same state holder; only the confirm action also gets the
                // context.
                Text(
                    text = localizedString(R.string.cancelSubscription),
                    modifier = Modifier.padding(12.dp),
                    color = CancelColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // Cancel subscription confirmation dialog
            CancelSubscriptionDialog(
                showCancelDialog.value,
                CancelPopupConfirmAction(context, showCancelDialog),
                remember(showCancelDialog) { DismissCancelPopupAction(showCancelDialog) },
                remember(showCancelDialog) { KeepSubscriptionAction(showCancelDialog) }
            )
        }
    }
}
