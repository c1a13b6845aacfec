package app.di

import f0.n2_2
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.collectPreferences() {
    // Each emission pushes the locale into app state and the Wi-Fi setting into downloads policy.
    n2_2.R(appRepository.preferences).collect { preferences ->
        appStateFlow.update {
            it.copy(localeCode = preferences.localeCode)
        }
        accountRepository.updateDownloadsPolicy(preferences.downloadOnlyOnWifi)
    }
}
