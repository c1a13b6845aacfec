package subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors as LocalTheme
import tv.accedo.elevate.domain.model.cms.OptionType
import tv.app1001.android.R

/**
 * General utility composables for subscription feature.
 */
internal object SubscriptionComposables {
    /**
     * Shows the voucher placeholder text.
     */
    private object VoucherPlaceholderText {
        /**
         * The text colour is a fixed value, not read from LocalTheme, unlike the voucher icon.
         */
        @Composable fun invoke() {
            Text(
                text = stringResource(R.string.voucherPlaceHolder),
                color = androidx.compose.ui.graphics.Color.Gray
            )
        }
    }

    /**
     * Show voucher icon in accordance to theme selection.
     */
    private object VoucherIcon {
        @Composable fun invoke() {
            val icon = painterResource(R.drawable.ic_voucher)
            // Reading LocalTheme.current subscribes this composable, so the tint updates when the
            // theme changes.
            val theme = LocalTheme.current.iconColor
            Icon(
                painter = icon,
                contentDescription = "voucher icon",
                tint = theme
            )
        }
    }

    /**
     * Shows the content for the subscription option type.
     */
    private object SubscriptionOptionContent {
        /**
         * Always shows the subscription option type, and its callback is ignored through
         * NoOpUnitAction.
         */
        @Composable fun invoke() {
            RedeemSuccessContent(
                androidx.compose.ui.Modifier,
                OptionType.subscription,
                NoOpUnitAction
            )
        }
    }

    /**
     * Text composable for voucher placeholder.
     */
    internal val placeholderContent: @Composable (() -> Unit) = {
        VoucherPlaceholderText.invoke()
    }

    /**
     * Icon composable for voucher entry.
     */
    internal val voucherIconContent: @Composable (() -> Unit) = {
        VoucherIcon.invoke()
    }

    /**
     * Composable showing the content for the subscription option type.
     */
    internal val awarenessContent: @Composable (() -> Unit) = {
        SubscriptionOptionContent.invoke()
    }
}
