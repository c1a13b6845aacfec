/*
 * Copies each non-null preferences value into the app state's localeCode and the account's
 * downloads policy; null emissions are skipped.
 */
package app.di

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.collectPreferences() {
    appRepository.preferences.filterNotNull().collect { preferences ->
        appStateFlow.update {
            it.copy(localeCode = preferences.localeCode)
        }
        accountRepository.updateDownloadsPolicy(preferences.downloadOnlyOnWifi)
    }
}
