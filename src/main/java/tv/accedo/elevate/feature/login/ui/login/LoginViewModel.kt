package tv.accedo.elevate.feature.login.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.compose.AuthStateFlow
import app.login.compose.LocaleCodeFlow
import app.login.compose.LoginCountryDataLoader
import app.login.compose.LoginState
import app.login.compose.ValidateNumberCoroutine
import app.usecase.AuthStateUseCase
import app.usecase.GetActiveSubscription
import app.usecase.LoginUser
import app.usecase.MuidUpdaterInterface
import io.ktor.client.plugins.ResponseException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Phone login: holds the country list, the typed number and the send-code result in [uiState];
 * once signed in it refreshes the muid and reads the subscription, then sends [LoginEffect.Success].
 */
class LoginViewModel(
    val loginUseCase: LoginUser,
    val getActiveSubscription: GetActiveSubscription,
    val muidUpdater: MuidUpdaterInterface,
    val loadConfiguration: suspend () -> ApplicationConfiguration,
    authStateUseCase: AuthStateUseCase,
    preferences: Flow<ApplicationPreferences>,
) : ViewModel() {

    @JvmField
    val uiState = MutableStateFlow(LoginState.DEFAULT)

    private val effects = Channel<LoginEffect>(Channel.BUFFERED)
    val effect: Flow<LoginEffect> = effects.receiveAsFlow()

    init {
        AuthStateFlow(authStateUseCase.getAuthState(), this).launchIn(viewModelScope)
        viewModelScope.launch {
            LoginCountryDataLoader(LocaleCodeFlow(preferences).first(), this@LoginViewModel).load()
        }
    }

    fun sendEffect(effect: LoginEffect) {
        viewModelScope.launch { effects.send(effect) }
    }

    /**
     * A number is valid when it is non-empty digits and a country code is chosen; otherwise the
     * format error is shown.
     */
    fun validatePhoneNumber(): Boolean {
        val state = uiState.value
        val number = state.userPhoneNumberTextFieldValue.text
        val valid = number.isNotEmpty() && number.all { it.isDigit() } && state.countryCodeValue.isNotEmpty()
        if (!valid) uiState.update { it.copy(isLoading = false, isError = true, errorCode = 0) }
        return valid
    }

    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.OnCountryCodeChange -> uiState.update { it.copy(countryCodeValue = event.code) }
            is LoginEvent.OnUsernameTextChange ->
                uiState.update { it.copy(userPhoneNumberTextFieldValue = event.textFieldValue, isError = false) }
            is LoginEvent.OnLoading -> {
                uiState.update { it.copy(isLoading = event.isLoading) }
                if (event.isLoading) viewModelScope.launch { ValidateNumberCoroutine(this@LoginViewModel).invokeSuspend() }
            }
            is LoginEvent.OnUpdateIsLoginErrorState -> uiState.update { it.copy(isSsoLoginError = event.value) }
            LoginEvent.OnClear -> uiState.update { it.copy(userPhoneNumberTextFieldValue = LoginState.DEFAULT.userPhoneNumberTextFieldValue) }
            LoginEvent.OnBack -> uiState.update { it.copy(isPhoneNumberValidated = false) }
            // Continue shows the loading state and checks the number's format before the code is sent.
            LoginEvent.OnContinue -> onEvent(LoginEvent.OnLoading())
        }
    }

    companion object {
        /**
         * Error code shown under the phone field: 1 for too many requests (HTTP 429), 2 for any
         * other failure of the send-code call.
         */
        fun classifyError(error: Throwable): Int =
            if ((error as? ResponseException)?.response?.status == HttpStatusCode.TooManyRequests) 1 else 2
    }
}
