/*
 * Keyboard action that ignores its scope, dismisses the dialog, then reports the confirmation as
 * false.
 */
package subscription.ui

import androidx.compose.foundation.text.KeyboardActionScope

class DismissDialogAction(
    private val onDismiss: () -> Unit,
    private val onConfirm: (Boolean) -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") p1: KeyboardActionScope) {
        onDismiss()
        onConfirm(false)
    }
}
