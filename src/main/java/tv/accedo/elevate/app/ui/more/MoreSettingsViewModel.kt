/*
 * Drives the settings screen through three flows. packageState holds a SettingsViewState with
 * phone, subscription type, end date and muid. actionState holds a LogoutState whose isLoading
 * flag drives the loading indicator. countState holds the user-id countdown. On creation the view
 * model mirrors the stored subscription type into the view state, re-reads it once whenever auth
 * becomes logged out, keeps the phone number in step through AuthStateFlow and fetches the end
 * date. processEvent launches helper coroutines that receive this view model and work on its
 * internal flows and use cases.
 */
package tv.accedo.elevate.app.ui.more

import androidx.lifecycle.viewModelScope
import app.datastore.write.UserPreferencesDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import moresettings.AuthStateFlow
import moresettings.SettingsTimerTask
import moresettings.deleteAccountCoroutine
import moresettings.fetchSubscriptionEndDate
import moresettings.logoutCoroutine
import moresettings.socialMediaSignInCoroutine
import moresettings.LogoutState
import moresettings.SettingsViewState
import mvi.MviViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.subscription.PackageType
import app.usecase.impl.AccountUseCaseImpl
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.CreateUserMuidImpl
import app.usecase.impl.DeleteMuidImpl
import app.usecase.impl.DeleteMuidLocallyImpl
import app.usecase.impl.DeleteUserAccountImpl
import app.usecase.impl.GetActiveSubscriptionImpl
import app.usecase.impl.LoginUserSocialMediaImpl
import app.usecase.impl.LogoutUserImpl
import app.usecase.impl.RefreshUserTokenImpl

class MoreSettingsViewModel(
    internal val accountUseCase: AccountUseCaseImpl,
    internal val refreshUserToken: RefreshUserTokenImpl,
    internal val loginUserSocialMedia: LoginUserSocialMediaImpl,
    internal val logoutUser: LogoutUserImpl,
    internal val deleteUserAccount: DeleteUserAccountImpl,
    internal val deleteMuid: DeleteMuidImpl,
    internal val deleteMuidLocally: DeleteMuidLocallyImpl,
    internal val createUserMuidUseCase: CreateUserMuidImpl,
    internal val packageProvider: UserPreferencesDataSource,
    internal val getActiveSubscription: GetActiveSubscriptionImpl,
    internal val ioDispatcher: CoroutineDispatcher,
    authStateUseCase: AuthStateUseCaseImpl,
) : MviViewModel<SettingsViewState, SettingsEvent, Unit>() {
    /**
     * This holds the one-shot subscription reload started on logout; every auth change cancels it.
     */
    internal var pendingJob: Job? = null
    internal val actionState = MutableStateFlow(LogoutState())
    val uiState: StateFlow<LogoutState> = actionState.asStateFlow()

    private val authState =
        authStateUseCase.getAuthState().stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            AuthState.Anonymous,
        )

    /**
     * It starts with an empty phone number and end date on the Free plan. The muid is read from
     * preferences once, at construction.
     */
    internal val packageState: MutableStateFlow<SettingsViewState> =
        MutableStateFlow(
            SettingsViewState(
                userPhoneNumber = "",
                userSubscriptionType = PackageType.Free,
                subscriptionEnDate = "",
                userMuid = packageProvider.getMuid(),
            ),
        )

    override fun getState(): StateFlow<SettingsViewState> = packageState

    /** The user's id (the muid) and phone number, as the screen shows them. */
    val userInfo: StateFlow<SettingsViewState> get() = packageState

    internal val countState = MutableStateFlow(0)
    val countFlow = countState.asStateFlow()

    /** Milliseconds the revealed user id stays highlighted; SettingsTimerTask counts it down. */
    val userIdCountdown: StateFlow<Int> get() = countFlow

    /**
     * trySend never suspends; when the buffer is full it fails and that signal is lost.
     * receiveAsFlow hands each signal to only one collector.
     */
    private val sideEffects = Channel<Unit>(Channel.BUFFERED)
    val effect: Flow<Unit> = sideEffects.receiveAsFlow()

    private fun emitSideEffect(effect: Unit) {
        sideEffects.trySend(effect)
    }

    internal val loadingState = MutableStateFlow(false)

    init {
        // Each stored subscription type first sends a Unit side effect, then is copied into the
        // view state.
        packageProvider.subscriptionTypeFlow
            .onEach { pkg ->
                emitSideEffect(Unit)
                packageState.update { it.copy(userSubscriptionType = pkg) }
            }.launchIn(viewModelScope)

        authState
            .onEach { auth ->
                pendingJob?.cancel()
                // Logged in means no reload and the slot is cleared. Logged out starts a new
                // reload, and the previous one is always cancelled first so only one is pending.
                pendingJob =
                    if (auth.isLoggedIn()) {
                        pendingJob?.cancel()
                        null
                    } else {
                        pendingJob?.cancel()
                        // take(1) reads just the current stored type. It is written back through
                        // setSubscriptionStatus and into the view state, and then the job ends by
                        // itself.
                        viewModelScope.launch {
                            packageProvider
                                .subscriptionTypeFlow
                                .cancellable()
                                .take(1)
                                .collectLatest { refreshed ->
                                    packageProvider.setSubscriptionStatus(refreshed)
                                    packageState.update { s ->
                                        s.copy(userSubscriptionType = refreshed)
                                    }
                                }
                        }
                    }
            }.launchIn(viewModelScope)

        // Keeps the phone number in step with the signed-in user.
        AuthStateFlow(authState, this).launchIn(viewModelScope)

        // The subscription end date is fetched once, when the view model is created.
        viewModelScope.launch { fetchSubscriptionEndDate(this@MoreSettingsViewModel) }
    }

    override fun processEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.Reauthenticate ->
                viewModelScope.launch { socialMediaSignInCoroutine(this@MoreSettingsViewModel, event.credential) }
            // Each click sets the countdown to 3000 and starts its own SettingsTimerTask. A click
            // during a running countdown resets the value without stopping the earlier task.
            SettingsEvent.UserIdClick -> {
                countState.value = USER_ID_COUNTDOWN_MILLIS
                viewModelScope.launch { SettingsTimerTask(this@MoreSettingsViewModel) }
            }
            // Logout and deletion run in viewModelScope, so they are cancelled if the view model
            // is cleared mid-call.
            SettingsEvent.Logout -> viewModelScope.launch { logoutCoroutine(this@MoreSettingsViewModel) }
            SettingsEvent.DeleteAccount -> viewModelScope.launch { deleteAccountCoroutine(this@MoreSettingsViewModel) }
        }
    }

    /**
     * Fire and forget: the use case's result is not read here.
     */
    fun createUserMuid() {
        viewModelScope.launch { createUserMuidUseCase() }
    }

    /** The screen's loading indicator (LogoutState.isLoading), shown while the subscription end date loads. */
    internal fun showLoading() = actionState.update { it.copy(isLoading = true) }

    /**
     * This clears the flag that showLoading sets; the two wrap the subscription end-date load.
     */
    internal fun hideLoading() = actionState.update { it.copy(isLoading = false) }

    /**
     * Same as createUserMuid, but only visible within the module.
     */
    internal fun launchMuidCreation() {
        viewModelScope.launch { createUserMuidUseCase() }
    }

    private companion object {
        /**
         * 3000 ms means the revealed user id stays highlighted for three seconds.
         */
        const val USER_ID_COUNTDOWN_MILLIS = 3000
    }
}
