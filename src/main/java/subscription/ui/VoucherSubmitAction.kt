/*
 * Submits a voucher code as a plain callback. It does nothing while the countdown flag is set or
 * the text is blank. Otherwise it clears focus, hides the keyboard and sends the trimmed code.
 */
package subscription.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class VoucherSubmitAction(
    private val state: SubscriptionViewState,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSubmit: (String) -> Unit,
    private val voucherCode: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (state.startCountDown) return
        if (voucherCode.value.isNotBlank()) {
            focusManager.clearFocus()
            keyboardController?.hide()
            // The code is read from the mutable state at call time, so "  AB12 " is sent as
            // "AB12".
            onSubmit(voucherCode.value.trim())
        }
    }
}
