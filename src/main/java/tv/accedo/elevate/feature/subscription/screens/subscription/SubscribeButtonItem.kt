/*
 * Draws the subscribe button and the auto-renew note as one lazy-list item. The button follows the
 * loading flag of the view state it was built with. It hands clicks to SubscribeClickHandler,
 * which chooses between voucher redemption and subscription from that same state.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PrimaryButton
import localization.localizedString as stringResource
import subscription.ui.SubscriptionViewState
import app.theme.AppTheme
import tv.app1001.android.R

internal class SubscribeButtonItem(
    private val state: SubscriptionViewState,
    private val onVoucherRedeem: () -> Unit,
    private val onSubscribe: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // A new SubscribeClickHandler is made on each composition from the state given to this
        // item, so the click branch follows that state's selectedPlan. While loading, the button
        // also stops being focusable by default.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 4.dp
                ),
            isFocusableByDefault = !state.isLoading,
            isLoading = state.isLoading,
            contentDescription = stringResource(id = R.string.subscribe),
            onClick = SubscribeClickHandler(state, onVoucherRedeem, onSubscribe)
        )
        // Emitted after the button in the same item content.
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.planAutoRenewUnlessCanceled),
            color = AppTheme.themeColors.secondary,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
