/*
 * Turns off download-only-on-Wi-Fi, then hides the Wi-Fi warning.
 */
package movie.details

suspend fun MovieDetailsViewModel.updateDownloadOnMobileDataCoroutine() {
    settingsRepository.setDownloadOnlyOnWifi(false)
    clearWifiWarning()
}
