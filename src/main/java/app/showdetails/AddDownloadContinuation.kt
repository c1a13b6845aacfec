/*
 * Requests an offline download of the show when the episode has media, and may flag the Wi-Fi
 * limit dialog.
 */
package app.showdetails

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Show
import app.date.ConnectionState

data class AddDownloadContinuation(
    var episode: Episode,
    var viewModel: ShowDetailsViewModel,
    var show: Show
) {
    suspend operator fun invoke() {
        if(episode.media.isNotEmpty()) {
            viewModel.downloadOfflineUseCase(show)
            // The dialog shows only when the Wi-Fi-only preference is on and an available
            // connection reports network type 2; the download was already requested above either
            // way.
            if (viewModel.resourceProvider.preferences.first()
                    .downloadOnlyOnWifi && viewModel.connectivityManager.currentState() is ConnectionState.Available && (viewModel.connectivityManager.currentState() as ConnectionState.Available).networkType == 2
            ) {
                viewModel._uiState.update { it.copy(shouldShowWifiLimitDialog = true) }
            }
        }
    }
}
