/*
 * Click handler that clears focus without forcing it, then runs onConfirm, in that order.
 */
package app.login.otp

import androidx.compose.ui.focus.FocusManager

class ClearFocusAndInvoke(
    private val focusManager: FocusManager,
    private val onConfirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(false)
        onConfirm()
    }
}
