/*
 * Saves the wifi-only download preference by casting the view model's repository to
 * AppPrefsRepositoryImpl; any other repository type makes the cast throw ClassCastException.
 */
package app.ui.profile

import accountrepository.AppPrefsRepositoryImpl
import tv.accedo.elevate.feature.profile.ProfileViewModel

class SetDownloadOverWifiCoroutine(
    private val viewModel: ProfileViewModel,
    private val enabled: Boolean
) {
    suspend fun run() {
        (viewModel.repository as AppPrefsRepositoryImpl).setDownloadOnlyOnWifi(enabled)
    }
}
