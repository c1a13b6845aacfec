package app.login.otp2

import androidx.compose.ui.focus.FocusManager

/**
 * DISMISS THEN CALLBACK.
 *
 * Clears focus without forcing it and then invokes [onDismissed].
 */
class DismissThenCallback(
    private val focusManager: FocusManager,
    private val onDismissed: () -> Unit
) : () -> Unit {

    /**
     * Order matters: focus is cleared before onDismissed is called.
     */
    override fun invoke() {
            focusManager.clearFocus(false)
            onDismissed()

    }
}
