/*
 * Runs as a no-argument click handler: it clears focus, then, only if the view model accepts the
 * phone number, sends a loading event and dismisses.
 */
package tv.accedo.elevate.feature.login.ui.login

import androidx.compose.ui.focus.FocusManager
import kotlin.reflect.KFunction1

class LoginClickAction(
    private val focusManager: FocusManager,
    private val viewModel: LoginViewModel,
    private val onEvent: KFunction1<LoginEvent, Unit>,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(false)
        if (viewModel.validatePhoneNumber()) {
            onEvent(LoginEvent.OnLoading())
            onDismiss()
        }
    }
}
