/*
 * Drives the OTP screen as an MVI view model. UI events enter through processEvent, which either
 * updates the single uiState flow or starts viewModelScope coroutines. Those coroutines request an
 * SMS code, count down the resend timer, or validate the entered code with the standard or SVOD
 * validator. The code being validated is read from uiState, so OnUpdateOTPCode must arrive before
 * a validation event. One-off effects pass through a buffered channel exposed as effect. A
 * successful validation also hands the full number to the phone-number update use case.
 */
package tv.accedo.elevate.feature.login.ui.otp

import analytics.Analytics2
import androidx.lifecycle.viewModelScope
import interactor.AppConfigImpl
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.GetActiveSubscriptionImpl
import app.usecase.impl.LoginUserImpl
import app.usecase.impl.OtpValidationImpl
import app.usecase.impl.SvodOtpValidationImpl
import app.usecase.impl.UpdateUserPhoneNumberAccountImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mvi.MviViewModel
import app.login.otp2.AuthStateCollector
import app.login.otp2.OtpValidationState
import timber.log.Timber
import usecase.AppConfig
import app.usecase.GetActiveSubscription
import app.usecase.LoginUser
import app.usecase.MuidUpdaterInterface
import usecase.OtpValidation
import app.usecase.SvodOtpValidation
import app.usecase.UpdatePhoneNumberUseCase

class OtpValidationViewModel(
    otpValidatorImpl: OtpValidationImpl,
    svodOtpValidatorImpl: SvodOtpValidationImpl,
    smsSenderImpl: LoginUserImpl,
    configImpl: AppConfigImpl,
    loginRepositoryImpl: GetActiveSubscriptionImpl,
    muidUpdaterImpl: MuidUpdaterInterface,
    userRepositoryImpl: UpdateUserPhoneNumberAccountImpl,
    authRepositoryImpl: AuthStateUseCaseImpl,
) : MviViewModel<OtpValidationState, OtpEvent, OtpEffect>() {

    private val otpValidator: OtpValidation = otpValidatorImpl
    private val svodOtpValidator: SvodOtpValidation = svodOtpValidatorImpl
    private val smsSender: LoginUser = smsSenderImpl
    private val config: AppConfig = configImpl
    val loginRepository: GetActiveSubscription = loginRepositoryImpl
    val muidUpdater: MuidUpdaterInterface = muidUpdaterImpl
    private val userRepository: UpdatePhoneNumberUseCase = userRepositoryImpl

    /**
     * Starts from DEFAULT_STATE; init then replaces timerValue with the configured resend time.
     */
    val uiState = MutableStateFlow<OtpValidationState>(OtpValidationState.DEFAULT_STATE)
    override fun getState(): StateFlow<OtpValidationState> = uiState

    /**
     * BUFFERED lets sendEffect queue effects while nothing is collecting; receiveAsFlow hands each
     * effect to only one collector.
     */
    private val effects = Channel<OtpEffect>(Channel.BUFFERED)
    val effect: Flow<OtpEffect> = effects.receiveAsFlow()

    /** The screen moves on when [OtpEffect.Verified] comes through [effect]. */
    val loginSuccessEvent: Flow<OtpEffect> get() = effect

    /**
     * Holds the running countdown so a new resend can cancel it; two live loops would each
     * decrement timerValue and halve the countdown.
     */
    var resendJob: Job? = null
    /**
     * Number of change-number clicks since the last reset; only processEvent changes it.
     */
    var changePhoneClickCount = 0
        private set

    init {
        uiState.update { it.copy(timerValue = config.remoteConfig.resendOTPTimer) }
        // Observes the auth state for as long as the view model lives
        AuthStateCollector(authRepositoryImpl.getAuthState(), this)
            .launchIn(viewModelScope)
    }

    override fun processEvent(event: OtpEvent) {
        // Sits outside the else-if chain below, but OnRequestNewCode matches none of its branches,
        // so it only triggers requestNewCode.
        if (event is OtpEvent.OnRequestNewCode) requestNewCode(event.phoneNumber, event.countryCode)

        if (event == OtpEvent.OnResendCode) {
            resendJob?.cancel()
            // Clears isOtpRequestSuccess, zeroes the timer and sets startCountDown before the countdown
            // restarts.
            uiState.update { it.copy(isOtpRequestSuccess = false, timerValue = 0, startCountDown = true) }
            // timerValue was zeroed just above, so this check normally passes and the timer
            // restarts from the configured value.
            val resendOTPTimer: Int = config.remoteConfig.resendOTPTimer
            if (uiState.value.timerValue == 0) {
                uiState.update { it.copy(timerValue = resendOTPTimer) }
            }
            resendJob?.cancel()
            // The delay comes before each decrement, so a timer of 30 first shows 29 after one
            // second and reaches 0 after about 30 seconds. Then the loop exits; cancelling the job
            // stops it at the next delay.
            resendJob = viewModelScope.launch(Dispatchers.Default) {
                // Counts the resend timer down once a second
                while (uiState.value.timerValue > 0) {
                    delay(1000)
                    uiState.update { it.copy(timerValue = it.timerValue - 1) }
                }
            }
        } else if (event == OtpEvent.OnCountdownTick)
            uiState.update { it.copy(timerValue = uiState.value.timerValue) }
        else if (event is OtpEvent.OnUpdateChangePhoneNumberClickCounter) {
            // For example, three clicks give 3, and a reset event then brings it back to 0.
            changePhoneClickCount = if (event.isRest) 0 else changePhoneClickCount +1
        }else if (event is OtpEvent.OnUpdateOTPCode) {
            uiState.update { it.copy(code = event.code) }
        } else if (event == OtpEvent.OnTimerExpired) {
            // OtpCodeChangeListener sends this on every input change, so typing clears a shown
            // validation error.
            uiState.update { it.copy(isError = false) }
        } else if (event is OtpEvent.OnValidateOTPCode) {
            validateOtpCode(event.fullNumber)
        }else if (event is OtpEvent.SVODValidateOTPCode) {
            svodValidateOtpCode(event.fullNumber)
        }
    }

    /**
     * Launches the send so callers need not suspend; with the buffered channel it rarely waits.
     */
    fun sendEffect(effect: OtpEffect) {
        viewModelScope.launch { effects.send(effect) }
    }

    fun requestNewCode(phoneNumber: String, countryCode: String) {
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    isOtpRequestLoading = true,
                )
            }
            // A success sets isPhoneValidated and isOtpRequestSuccess; a failure sets
            // isOtpRequestError. Both branches end loading.
            val result = smsSender.loginUser(phoneNumber, countryCode)
            when (result.isSuccess) {
                true -> {
                    val response = result.getOrThrow()
                    uiState.update {
                        it.copy(
                            isPhoneValidated = true,
                            isOtpRequestError = false,
                            isOtpRequestLoading = false,
                            isOtpRequestSuccess = true
                        )
                    }
                }

                false -> {
                    uiState.update {
                        it.copy(isPhoneValidated = false, isOtpRequestLoading = false, isOtpRequestError = true)
                    }
                }
            }
        }
    }

    /**
     * Tracks the analytics event on the caller's thread before the coroutine starts. The code sent
     * is whatever uiState holds when validateOtp is called.
     */
    fun svodValidateOtpCode(fullNumber: String) {
        Analytics2.getInstance().track("otp_signup")
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            val result = svodOtpValidator.validateOtp(fullNumber, uiState.value.code)
            // A failure logs the exception and shows the error with loading off. The phone number
            // is not updated.
            if (result.exceptionOrNull() != null) {
                result.exceptionOrNull()?.let {
                    Timber.d("Error: ${it.message}", it)
                    uiState.update {
                        it.copy(isLoading = false, isError = true)
                    }
                }
            } else {
                // Stores fullNumber through the phone-number update use case before loading ends,
                // so isLoading stays true until that call returns.
                userRepository(fullNumber)
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Same flow as svodValidateOtpCode, but it uses the standard validator; both send the same
     * analytics event name.
     */
    fun validateOtpCode(fullNumber: String) {
        Analytics2.getInstance().track("otp_signup")
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            val result = otpValidator.validateOtp(fullNumber, uiState.value.code)
            if (result.exceptionOrNull() != null) {
                result.exceptionOrNull()?.let {
                    Timber.d("Error: ${it.message}", it)
                    uiState.update {
                        it.copy(isLoading = false, isError = true)
                    }
                }
            } else {
                // Runs only when validateOtp returned no exception, and loading stays on until
                // this call returns.
                userRepository(fullNumber)
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }

}
