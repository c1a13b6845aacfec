package app.repository

import app.offline.DownloadMovieFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The downloads kept on the device, by content id (movies as DownloadItemMovie). The download
 * engine writes them; the details screens observe one item each.
 */
class OfflineStore {
    private val downloads = MutableStateFlow<Map<String, Any?>>(emptyMap())

    fun observeDownloadItem(movieId: String): Flow<tv.accedo.elevate.domain.model.download.DownloadItemMovie?> =
        DownloadMovieFlow(downloads, movieId)

    fun remove(contentId: String) {
        downloads.update { it - contentId }
    }
}
