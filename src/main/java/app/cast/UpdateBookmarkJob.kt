/*
 * Reads the current playback progress from the cast view model. Only when the user is logged in
 * and an asset is present does it pass a bookmark position and the duration to the view model's
 * repository.
 */
package app.cast

import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel

internal class UpdateBookmarkJob(
    private val viewModel: AlsharCastExpandedViewModel
) {
    suspend fun execute() {
        val progress = viewModel.progressState.value
        // For example, 95 of 100 gives 0.95, so 100 is stored. A zero duration gives NaN or
        // Infinity here, and NaN never exceeds 0.9.
        val progressPercentage = progress.position.toFloat() / progress.duration

        val authState = viewModel.authState.value
        if (authState.isLoggedIn()) {
            viewModel.assetFlow?.let { asset ->
                // Beyond 90% progress the full duration is bookmarked
                val bookmarkProgress = if (progressPercentage > 0.9f) progress.duration else progress.position
                viewModel.repository.updateBookmark(asset, bookmarkProgress, progress.duration)
            }
        }
    }
}
