package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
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
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Each branch has its own group key, so switching branches replaces that slot content
            // rather than reusing it.
            if (state.isLoading) {
                p1.startReplaceableGroup(292253369)
                val modifier = Modifier.fillMaxSize()
                // No selected plan falls back to OptionType.undefined, never null.
                val type = state.selectedPlan?.type ?: OptionType.undefined
                // Moves bits down by three and keeps mask 0x380; for example 0x1C00 shr 3 is
                // 0x380, giving 0x386 with 6.
                RedeemSuccessContent(modifier, type, onClick, p1, ((`$changed` shr 3) and 0x380) or 6)
                p1.endReplaceableGroup()
            } else {
                p1.startReplaceableGroup(292253795)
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
                p1.startReplaceableGroup(1157296644)
                // The three groups are matched by position, not key, so their order must stay
                // fixed.
                val focusChanged = p1.changed(isFocused)
                var onFocusChange = p1.rememberedValue()
                // Composer.Empty means nothing is stored yet; otherwise the setter is reused
                // unless the state object itself was replaced.
                if (focusChanged || onFocusChange == Composer.Empty) {
                    onFocusChange = FocusChangeAction(isFocused)
                    p1.updateRememberedValue(onFocusChange)
                }
                p1.endReplaceableGroup()

                p1.startReplaceableGroup(1157296644)
                val codeChanged = p1.changed(voucherCode)
                var onCodeChange = p1.rememberedValue()
                if (codeChanged || onCodeChange == Composer.Empty) {
                    onCodeChange = SetTextAction(voucherCode)
                    p1.updateRememberedValue(onCodeChange)
                }
                p1.endReplaceableGroup()

                p1.startReplaceableGroup(1157296644)
                val resetErrorChanged = p1.changed(resetError)
                var onResetErrorChange = p1.rememberedValue()
                if (resetErrorChanged || onResetErrorChange == Composer.Empty) {
                    onResetErrorChange = SetFlagAction(resetError)
                    p1.updateRememberedValue(onResetErrorChange)
                }
                p1.endReplaceableGroup()

                // For example $changed 0x3F000 shr 9 is 0x1F8; the masks then keep 0x180 and 0.
                val shifted = `$changed` shr 9
                // The casts hold because each remembered value is only ever one of the action
                // classes stored above.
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
                    onFocusChange as (Boolean) -> Unit,
                    onCodeChange as (String) -> Unit,
                    onResetErrorChange as (Boolean) -> Unit,
                    p1,
                    1769984,
                    ((`$changed` shr 3) and 0xe) or (shifted and 0x380) or (shifted and 0x1c00),
                    0,
                )
                p1.endReplaceableGroup()
            }
        }
    }
}
