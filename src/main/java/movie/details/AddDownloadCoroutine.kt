/*
 * Suspending extension that reads stored preferences once and sets showWifiWarning in uiState when
 * download-only-on-Wi-Fi is on and the available connection reports type 2.
 */
package movie.details

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Movie
import app.date.ConnectionState

suspend fun MovieDetailsViewModel.addDownloadCoroutine(movie: Movie) {
    // Movies with empty media stop here, before preferences are read.
    if (movie.media.length <= 0) return
    val applicationPreferences = settingsRepository.preferences.first()
    when {
        applicationPreferences.downloadOnlyOnWifi && connectivityManager.currentState is ConnectionState.Available -> {
            val connection = connectivityManager.currentState as ConnectionState.Available
            when (connection.type) {
                2 -> {
                    uiState.update { state -> state.copy(showWifiWarning = true) }
                }
            }
        }
    }
}
