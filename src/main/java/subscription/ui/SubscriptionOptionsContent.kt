package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.gradientColor
import tv.accedo.elevate.domain.model.cms.OptionType

/**
 * Body for the options area; chooses the success view while loading, otherwise the voucher form.
 */
public class SubscriptionOptionsContent(
    private val state: SubscriptionViewState,
    private val onClick: () -> Unit,
    private val `$changed`: Int,
    private val onSelect: () -> Unit,
    private val viewModel: androidx.compose.foundation.interaction.MutableInteractionSource,
    private val dialogState: androidx.compose.ui.focus.FocusRequester,
    private val retry: () -> Unit,
    private val fetchOptions: () -> Unit,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
    private val isFocused: MutableState<Boolean>,
    private val voucherCode: MutableState<String>,
    private val resetError: MutableState<Boolean>,
    private val voucherError: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        if (state.isLoading) {
            val modifier = Modifier.fillMaxSize()
            // No selected plan falls back to OptionType.undefined, never null.
            val type = state.selectedPlan?.type ?: OptionType.undefined
            RedeemSuccessContent(modifier, type, onClick)
        } else {
            val modifier = Modifier.fillMaxHeight(1.0f).fillMaxWidth()
            val primary = androidx.compose.material.MaterialTheme.colors.primary
            val shade = gradientColor(androidx.compose.material.MaterialTheme.colors.primary)
            val secondary = androidx.compose.material.MaterialTheme.colors.secondary
            val secondaryEnd = androidx.compose.material.MaterialTheme.colors.secondary
            val background = modifier.background(
                androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(primary, shade, secondary, secondaryEnd)),
            )
            // Reading the states here ties this scope to them, so it recomposes when any of
            // them changes.
            val focused = isFocused.value
            val code = voucherCode.value
            val resetErrorValue = resetError.value
            val voucherErrorValue = voucherError.value
            val count = state.count

            // Remembered setters, recreated only when their state changes
            val onFocusChange = remember(isFocused) { SetFlagAction(isFocused) }
            val onCodeChange = remember(voucherCode) { SetTextAction(voucherCode) }
            val onResetErrorChange = remember(resetError) { SetFlagAction(resetError) }

            RedeemVoucherContent(
                background,
                focused,
                state,
                code,
                onSelect,
                viewModel,
                dialogState,
                retry,
                resetErrorValue,
                voucherErrorValue,
                fetchOptions,
                count,
                onCancel,
                onConfirm,
                onFocusChange,
                onCodeChange,
                onResetErrorChange,
            )
        }
    }
}
