/*
 * Checks the phone number with the view model first. If it passes, submits the number to the login
 * use case and stores the outcome in the login state, marking success only when the response
 * carries a phone.
 */
package app.login.compose

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class ValidateNumberCoroutine(
    private val viewModel: LoginViewModel,
) {
    suspend fun invokeSuspend() {
        val state = viewModel.uiState.value
        // A failed validation returns early, so no request is sent and this method leaves the
        // state unchanged.
        if (!viewModel.validatePhoneNumber()) return
        val result = viewModel.loginUseCase.loginUser(
            phoneNumber = state.userPhoneNumberTextFieldValue.text,
            countryCode = state.countryCodeValue,
        )
        result.fold(
            onSuccess = { response ->
                if (response.phone.isNullOrEmpty()) {
                    // An empty or null phone in a successful response counts as an error with code
                    // 3, as in the SMS sender.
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
