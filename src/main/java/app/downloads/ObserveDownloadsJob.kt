package app.downloads

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

/**
 * Puts each list of downloads (from ObserveDownloadsSuspend) into the screen state and ends the
 * loading state.
 */
class ObserveDownloadsJob(
    private val viewModel: DownloadsScreenViewModel,
    continuation: Continuation<*>?,
) : suspend (List<DownloadItem>) -> Unit {
    override suspend fun invoke(downloads: List<DownloadItem>) {
        // While a show is filtered, its episodes stay on screen.
        viewModel.state.update {
            it.copy(isLoading = false, downloads = if (it.filteringShowDetailId.isEmpty()) downloads else it.downloads)
        }
    }
}
