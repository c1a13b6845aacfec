/*
 * Turns off the Wi-Fi-only download preference, then hides the Wi-Fi limit dialog in the UI state.
 */
package app.showdetails

import kotlinx.coroutines.flow.update

class UpdateDownloadOnMobileDataAction(var _uiState: ShowDetailsViewModel) {

    suspend operator fun invoke() {
        _uiState.resourceProvider.setDownloadOnlyOnWifi(false)
        _uiState._uiState.update {
            it.copy(shouldShowWifiLimitDialog = false)
        }
    }
}
