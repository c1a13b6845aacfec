package app.downloads

import tv.accedo.elevate.domain.model.download.DownloadItem

/**
 * State of the downloads screen: the downloaded items (shows grouped, then movies) and the id of
 * the show whose downloads are filtered, empty when none is.
 */
data class DownloadsState(
    val isLoading: Boolean = true,
    val downloads: List<DownloadItem> = emptyList(),
    val filteringShowDetailId: String = "",
) {
    companion object {
        /** Loading, until the stored downloads first arrive. */
        val Initial = DownloadsState()
    }
}
