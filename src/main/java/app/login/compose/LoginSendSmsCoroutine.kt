/*
 * Sends the phone number and country code from the current login state to the login use case and
 * writes the outcome back into that state. A success whose response carries a non-empty phone
 * marks the number validated and records it with a custom provider. A missing phone or a failure
 * clears loading and sets an error code.
 */
package app.login.compose

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class LoginSendSmsCoroutine(
    private val viewModel: LoginViewModel,
) {
    suspend fun invokeSuspend() {
        // The snapshot is taken before the suspending call, so on success the saved number is the
        // one that was sent, even if the field changed meanwhile.
        val state = viewModel.uiState.value
        val result = viewModel.loginUseCase.loginUser(
            phoneNumber = state.userPhoneNumberTextFieldValue.text,
            countryCode = state.countryCodeValue,
        )
        result.fold(
            onSuccess = { response ->
                if (response.phone.isNullOrEmpty()) {
                    viewModel.uiState.update { it.copy(isLoading = false, isPhoneNumberValidated = false, isError = true, errorCode = 3) }
                } else {
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            isPhoneNumberValidated = true,
                            fullNumber = response.phone,
                            phoneNumber = state.userPhoneNumberTextFieldValue.text,
                            countryCode = state.countryCodeValue,
                            provider = Provider.CUSTOM,
                        )
                    }
                }
            },
            onFailure = { error ->
                viewModel.uiState.update { it.copy(isLoading = false, isPhoneNumberValidated = false, isError = true, errorCode = LoginViewModel.classifyError(error)) }
            },
        )
    }
}
