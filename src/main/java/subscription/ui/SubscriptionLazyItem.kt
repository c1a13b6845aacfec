package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.LocalAppColors as LocalThemeColors
import tv.accedo.elevate.feature.subscription.screens.subscription.noRippleClickable

/**
 * Content of one lazy list item: a column holding the voucher header and the options body.
 */
public class SubscriptionLazyItem(
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val isFocused: MutableState<Boolean>,
    private val state: SubscriptionViewState,
    private val onClose: () -> Unit,
    private val layoutDirection: LayoutDirection,
    private val `$changed`: Int,
    private val onClick: () -> Unit,
    private val onSelect: () -> Unit,
    private val viewModel: androidx.compose.foundation.interaction.MutableInteractionSource,
    private val dialogState: androidx.compose.ui.focus.FocusRequester,
    private val retry: () -> Unit,
    private val fetchOptions: () -> Unit,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
    private val voucherCode: MutableState<String>,
    private val resetError: MutableState<Boolean>,
    private val voucherError: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // Any click in the column goes to DismissDialogAction2, with no ripple shown.
        val modifier =
            Modifier.fillMaxSize()
                .noRippleClickable(DismissDialogAction2(focusManager, isFocused))

        Column(modifier) {
            // The header appears only when not loading.
            if (!state.isLoading) {
                val headerModifier = Modifier.fillMaxWidth()
                val start = LocalThemeColors.current.primary
                val end = LocalThemeColors.current.primary
                VoucherInputCard(
                    onClose,
                    layoutDirection,
                    headerModifier.background(
                        androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(start, end)),
                    ),
                )
            }
            // Children read the layoutDirection passed in, not the ambient one.
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                SubscriptionOptionsContent(
                    state,
                    onClick,
                    `$changed`,
                    onSelect,
                    viewModel,
                    dialogState,
                    retry,
                    fetchOptions,
                    onCancel,
                    onConfirm,
                    isFocused,
                    voucherCode,
                    resetError,
                    voucherError,
                )()
            }
        }
    }
}
