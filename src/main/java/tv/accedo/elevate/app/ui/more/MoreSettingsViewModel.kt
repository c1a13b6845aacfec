package tv.accedo.elevate.app.ui.more

import androidx.lifecycle.viewModelScope
import app.datastore.write.UserPreferencesDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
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
import moresettings.FetchSubscriptionEndDate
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

/**
 * Settings screen state: subscription status, end date and muid, kept in step with auth changes.
 */
class MoreSettingsViewModel(
    private val settingsRepository: AccountUseCaseImpl,
    private val sessionRepository: RefreshUserTokenImpl,
    private val subscriptionRepository: LoginUserSocialMediaImpl,
    private val deviceRepository: LogoutUserImpl,
    private val analyticsTracker: DeleteUserAccountImpl,
    private val preferenceStore: DeleteMuidImpl,
    private val consentStore: DeleteMuidLocallyImpl,
    private val muidRepository: CreateUserMuidImpl,
    private val packageProvider: UserPreferencesDataSource,
    private val purchaseManager: GetActiveSubscriptionImpl,
    private val authRepository: CoroutineDispatcher,
    authStateUseCase: AuthStateUseCaseImpl,
) : MviViewModel<SettingsViewState, LoginEvent, Unit>() {
    /**
     * Subscription refresh job for the current logged-out period; null while logged in.
     */
    private var pendingJob: Job? = null
    private val actionState = MutableStateFlow(LogoutState())
    val uiState: StateFlow<LogoutState> = actionState.asStateFlow()

    /**
     * Lazily starts upstream on the first subscriber, the onEach in init; reads Anonymous until
     * then.
     */
    private val authState =
        authStateUseCase.getAuthState().stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            AuthState.Anonymous,
        )

    /**
     * Token and end date start empty. The muid is read once when the view model is created.
     */
    override val state: MutableStateFlow<SettingsViewState> =
        MutableStateFlow(
            SettingsViewState(
                access_token = "",
                subscription_status = PackageType.Free,
                subscription_end = "",
                muid = packageProvider.muid,
            ),
        )

    private val countState = MutableStateFlow(0)
    val countFlow = countState.asStateFlow()

    private val loadingState = MutableStateFlow(false)

    init {
        // Every subscription type change emits a side effect first, then updates the state.
        packageProvider.subscriptionTypeFlow
            .onEach { pkg ->
                emitSideEffect(Unit)
                state.update { it.copy(subscription_status = pkg) }
            }.launchIn(viewModelScope)

        // Each auth change cancels the previous refresh, so at most one runs at a time.
        authState
            .onEach { auth ->
                pendingJob?.cancel()
                pendingJob =
                    if (auth.isLoggedIn()) {
                        pendingJob?.cancel()
                        null
                    } else {
                        pendingJob?.cancel()
                        viewModelScope.launch {
                            // take(1) applies only the first update and then ends. The status is
                            // written to preferences before the state, so both agree.
                            purchaseManager
                                .activeSubscriptionUpdates
                                .cancellable()
                                .take(1)
                                .collectLatest { refreshed ->
                                    packageProvider.setSubscriptionStatus(refreshed)
                                    state.update { s ->
                                        s.copy(subscription_status = refreshed)
                                    }
                                }
                        }
                    }
            }.launchIn(viewModelScope)

        // Runs once at creation; it is not repeated on auth changes.
        viewModelScope.launch(block = FetchSubscriptionEndDate(this))
    }

    /**
     * Runs in viewModelScope, so it is cancelled if the view model is cleared first.
     */
    fun createUserMuid() {
        viewModelScope.launch { muidRepository.createUserMuid() }
    }

    private fun launchMuidCreation() {
        viewModelScope.launch { muidRepository.createUserMuid() }
    }
}
