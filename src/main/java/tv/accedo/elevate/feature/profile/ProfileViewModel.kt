/*
 * Holds profile state in one MutableStateFlow that both getState and uiState expose, and turns
 * screen events into preference and logout calls. On creation it merges the application config
 * flow with the preferences flow and copies locale, available locales and the Wi-Fi setting into
 * that state for as long as viewModelScope lives. Each logout or toggle event runs in its own
 * coroutine.
 */
package tv.accedo.elevate.feature.profile

import accountrepository.AppPrefsRepositoryImpl
import androidx.lifecycle.viewModelScope
import app.ui.profile.ProfileState
import app.usecase.LogoutUserUseCase
import app.usecase.impl.ApplicationConfigProvider
import app.usecase.impl.LogoutUserImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import mvi.MviViewModel
import domain.PreferencesRepository

/**
 * View model of profile.
 * @property repository preferences repository
 * @property logoutUser logout use case
 * @property uiState flow of ProfileState
 */
class ProfileViewModel(
    repository: AppPrefsRepositoryImpl,
    applicationConfigProvider: ApplicationConfigProvider,
    logoutUserUseCase: LogoutUserImpl,
) : MviViewModel<ProfileState, ProfileEvent, Unit>() {

    private val repository: PreferencesRepository = repository
    private val logoutUser: LogoutUserUseCase = logoutUserUseCase

    private val initialState = MutableStateFlow(ProfileState.DEFAULT)

    override fun getState(): MutableStateFlow<ProfileState> {
        return initialState
    }

    /**
     * launchIn starts collecting at once and the let returns a read-only view of initialState, so
     * the combined flow only writes into state; combine waits for both sources to emit, so state
     * stays DEFAULT until then.
     */
    val uiState: StateFlow<ProfileState> = combine(
        applicationConfigProvider.applicationConfigFlow,
        repository.preferences,
    ) { config, preferences ->
        // Keeps the exposed state in sync with locale and preference changes
        initialState.updateAndGet {
            // copy keeps isLoading and isLogoutSuccess, so config or preference updates do not
            // reset a logout in progress.
            it.copy(
                isDownloadOnlyOnWifi = preferences.downloadOnlyOnWifi,
                selectedLocale = config.locale,
                availableLocales = config.configuration.availableLocales,
            )
        }
    }.launchIn(viewModelScope).let { initialState.asStateFlow() }

    override fun processEvent(event: ProfileEvent) {
        if (event == ProfileEvent.LogoutEvent) {
            viewModelScope.launch {
                // Loading is raised before the logout call and cleared together with the success
                // flag after it returns.
                initialState.update { it.copy(isLoading = true) }
                logoutUser()
                initialState.update { it.copy(isLoading = false, isLogoutSuccess = true) }
            }
        } else if (event is ProfileEvent.ToggleEvent) {
            viewModelScope.launch {
                // State is not touched here; the new value arrives through repository.preferences
                // collected above.
                repository.setDownloadOnlyOnWifi(event.isChecked)
            }
        }
    }
}
