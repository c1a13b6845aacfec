/*
 * Connects the login view model to the LoginScreen composable. It reads the UI state, turns user
 * input into LoginEvent values, and passes navigation to callbacks from the caller. Two effects
 * run beside the screen. One calls onSuccess for each item the view model's effect flow emits. The
 * other submits the login once the phone number is validated. A failed SSO login shows an error
 * dialog until it is dismissed.
 */
package tv.accedo.elevate.feature.login.ui.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.casting.popup.ErrorDialog
import tv.app1001.android.R

class LoginScreenContent(
    private val viewModel: LoginViewModel,
    private val onBack: () -> Unit,
    private val onForgotPassword: () -> Unit,
    private val onNext: () -> Unit,
    private val onLoginSubmit: (String, String, String) -> Unit,
    private val onSuccess: () -> Unit
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val onEvent = viewModel::onEvent
        // Back presses go to the caller's onBack instead of the system default.
        BackHandler { onBack() }
        // Keyed on the flow itself, so collection restarts only if the view model exposes a
        // different flow; any emitted value triggers onSuccess.
        LaunchedEffect(viewModel.effect) {
            viewModel.effect.collect { onSuccess() }
        }
        LoginScreen(
            state = state.value,
            onContinueClick = { onEvent(LoginEvent.OnContinue) },
            onCountryCodeChange = { code: String ->
                if (code != state.value.countryCode) {
                    onEvent(LoginEvent.OnCountryCodeChange(code))
                }
            },
            onUsernameChange = { onEvent(LoginEvent.OnUsernameTextChange(it)) },
            onForgotPasswordClick = onForgotPassword,
            onNextClick = onNext
        )
        // Submits the login once the phone number has been validated.
        LaunchedEffect(state.value.isPhoneNumberValidated) {
            if (state.value.isPhoneNumberValidated == true) {
                // The flag is cleared first, so coming back to this screen does not submit again.
                onEvent(LoginEvent.OnBack)
                onLoginSubmit(state.value.fullNumber, state.value.phoneNumber, state.value.countryCode)
            }
        }
        if (state.value.isSsoLoginError) {
            // Dismissing sends OnUpdateIsLoginErrorState with its default false.
            ErrorDialog(
                R.string.loginErrorTitle,
                R.string.loginErrorDescription,
                onDismiss = { onEvent(LoginEvent.OnUpdateIsLoginErrorState()) }
            )
        }
    }
}
