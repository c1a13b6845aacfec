/*
 * Draws the parts of the subscription plans screen from the view state and the CMS option data:
 * the header card with its error and retry state, one card per plan, feature rows with optional
 * info popups, and partner logos. Visible text comes from localizedStringByKey using keys from the
 * CMS, and images are URLs built from baseImageUrl plus an image id. The selected plan is not held
 * here: OptionCard compares plan ids against the option the caller passes and reports taps through
 * onSelect, so the caller owns the selection. The only state kept here is each feature row's popup
 * flag. Taps go through noRippleClickable, so nothing is drawn on press.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import coil.compose.AsyncImage
import localization.localizedString
import localization.localizedStringByKey
import subscription.ui.SubscriptionViewState
import tv.accedo.elevate.domain.model.cms.Items
import tv.accedo.elevate.domain.model.cms.Option
import tv.app1001.android.R

/**
 * One feature row of the plans screen: a check mark and the feature's dictionary text; a feature
 * with an info popup gets an info button that opens it. A null item draws nothing.
 */
@Composable
fun ItemsSection(item: Items?) {
    if (item == null) return
    // The popup flag is kept per row across recompositions and is reset when the row leaves
    // composition.
    val showPopup = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            tint = LocalAppColors.current.primary,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Weight takes the width left over, so the info icon is pushed to the end of the row and
        // long feature text wraps instead of pushing it out.
        Text(
            text = localizedStringByKey(item.feature),
            color = LocalAppColors.current.text,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f),
        )
        // Copying into a local val lets the compiler smart-cast it to non-null, so the dialog
        // lambdas below can read its fields without further null checks.
        val popup = item.infoPopup
        if (popup != null) {
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
                tint = LocalAppColors.current.textSecondary,
                modifier = Modifier
                    .size(18.dp)
                    .noRippleClickable { showPopup.value = true },
            )
            // The dialog exists only while the flag is true; the back button, a tap outside and
            // the confirm button all clear the flag, which removes it.
            if (showPopup.value) {
                // Title, body and button label may each be null; a null field is passed on as an
                // empty key.
                AlertDialog(
                    onDismissRequest = { showPopup.value = false },
                    title = { Text(text = localizedStringByKey(popup.title.orEmpty())) },
                    text = { Text(text = localizedStringByKey(popup.body.orEmpty())) },
                    confirmButton = {
                        TextButton(onClick = { showPopup.value = false }) {
                            Text(text = localizedStringByKey(popup.buttonLabel.orEmpty()))
                        }
                    },
                )
            }
        }
    }
}

/**
 * A section title of the plans screen.
 */
@Composable
fun FeatureHeader(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = LocalAppColors.current.text,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * The plan header under the banner: its subtitle and description; when the CMS gave no plans, an
 * error text with a retry button instead.
 */
@Composable
fun ContentCard(onRetry: () -> Unit, state: SubscriptionViewState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null at any step of this chain counts the same as an empty options list.
        val options = state.subscriptionOptions?.subscriptionOptions?.options
        // With no plans there is nothing to subscribe to, so the header is replaced by an error
        // text, and onRetry lets the caller fetch the options again.
        if (options.isNullOrEmpty()) {
            Text(
                text = localizedString(R.string.unknown_error_description),
                color = LocalAppColors.current.text,
                fontSize = 16.sp,
            )
            TextButton(onClick = onRetry) {
                Text(text = localizedString(R.string.tryAgain), color = LocalAppColors.current.primary)
            }
        } else {
            // The header can be null even when options exist; subtitle and description then each
            // fall back to an empty key.
            val header = state.subscriptionOptions?.header
            Text(
                text = localizedStringByKey(header?.subtitle.orEmpty()),
                color = LocalAppColors.current.text,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = localizedStringByKey(header?.description.orEmpty()),
                color = LocalAppColors.current.textSecondary,
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * One plan: radio mark, title, price, period, feature tags and partner logos. The selected plan
 * (same plan id) is outlined; a tap selects it.
 */
@Composable
fun OptionCard(
    option: Option,
    selectedOptionId: Option?,
    baseImageUrl: String,
    onSelect: (Option) -> Unit,
) {
    // Plans are matched by planId rather than by object equality, so an Option re-fetched with the
    // same id stays selected.
    val isSelected = selectedOptionId?.planId == option.planId
    // The border is always applied and only its colour changes, so selecting a plan does not
    // change the card's modifiers.
    val borderColor = if (isSelected) LocalAppColors.current.primary else Color.Transparent
    // Modifier order matters here. The first padding spaces the card from its neighbours.
    // Background, border and the tap area then cover the card itself, and the last padding insets
    // the content inside it. Moving the clickable before the first padding would make the outer
    // margin tappable as well.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .background(LocalAppColors.current.cardBackground, RoundedCornerShape(16.dp))
            .border(2.dp, borderColor, RoundedCornerShape(16.dp))
            .noRippleClickable { onSelect(option) }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The radio mark is only an image; taps are handled by the whole card.
            Image(
                painter = painterResource(if (isSelected) R.drawable.radio_selected else R.drawable.radio_unselected),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // When the CMS gives no optionTitle, the planId is used as the dictionary key.
            Text(
                text = localizedStringByKey(option.optionTitle ?: option.planId.orEmpty()),
                color = LocalAppColors.current.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            // Prices are checked in order: usdStore, then usd, then iqd. For example, with
            // usdStore null and usd set, usd is shown. With all three null, no price is drawn.
            val price = option.price?.usdStore ?: option.price?.usd ?: option.price?.iqd
            if (price != null) {
                Text(
                    text = price.formatted,
                    color = LocalAppColors.current.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        val period = option.period
        // The enum's name is used as the dictionary key for the period; an undefined period shows
        // no line.
        if (period != null && period != tv.accedo.elevate.domain.model.cms.PeriodType.undefined) {
            Text(
                text = localizedStringByKey(period.name),
                color = LocalAppColors.current.textSecondary,
                fontSize = 12.sp,
            )
        }
        // Each tag's icon URL is the base, then w_200, then the icon id with .png; for example, id
        // abc gives base/w_200/abc.png. Null tags draw nothing.
        option.tags?.forEach { tag ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(
                    model = "$baseImageUrl/w_200/${tag.iconId}.png",
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = localizedStringByKey(tag.title.orEmpty()),
                    color = LocalAppColors.current.text,
                    fontSize = 12.sp,
                )
            }
        }
        // The local val allows the smart cast to a non-null list; the row is skipped for both null
        // and empty lists.
        val partners = option.partners
        if (!partners.isNullOrEmpty()) {
            PartnerLogosRow(Modifier, partners, baseImageUrl, 24.dp)
        }
    }
}

/**
 * Partner logos side by side, each image id resolved against the image service.
 */
@Composable
fun PartnerLogosRow(modifier: Modifier, logos: List<String>, baseImageUrl: String, height: Dp) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the height is fixed, so each logo's width follows its image. The logo id also
        // serves as its content description.
        logos.forEach { logo ->
            AsyncImage(
                model = "$baseImageUrl/w_200/$logo.png",
                contentDescription = logo,
                modifier = Modifier.height(height),
            )
        }
    }
}
