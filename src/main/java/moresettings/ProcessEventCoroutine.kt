/*
 * Suspends while the view model deletes the muid stored locally.
 */
package moresettings

import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

internal suspend fun processEventCoroutine(viewModel: MoreSettingsViewModel) {
    viewModel.deleteMuidLocally()
}
