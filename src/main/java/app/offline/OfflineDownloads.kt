package app.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * The app's downloads, by asset id, as the download engine reports them. [clearAsset] is the flow
 * the downloads screen observes.
 */
class OfflineDownloads {
    private val downloads = MutableStateFlow<Map<String, DownloadItem>>(emptyMap())

    val clearAsset: StateFlow<Map<String, DownloadItem>> get() = downloads

    /** The downloaded movie stored under [movieId], or null while there is none. */
    fun observeDownloadItem(movieId: String): Flow<DownloadItemMovie?> = DownloadMovieFlow(downloads, movieId)

    /** Stores or replaces the download of the item's asset. */
    fun put(item: DownloadItem) {
        downloads.update { it + (item.id to item) }
    }

    /** Removes the download of the asset; an unknown id changes nothing. */
    fun remove(id: String) {
        downloads.update { it - id }
    }

    /** Restarts a download that is not complete: it goes on downloading. */
    fun resume(id: String) {
        downloads.update { current ->
            val item = current[id] ?: return@update current
            val resumed = when (item) {
                is DownloadItemMovie -> if (item.state == DownloadState.Idle) item.copy(state = DownloadState.Downloading) else item
                is DownloadItemEpisode -> if (item.state == DownloadState.Idle) item.copy(state = DownloadState.Downloading) else item
                is DownloadItemShow -> item
            }
            current + (id to resumed)
        }
    }
}
