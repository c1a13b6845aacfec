/*
 * Actions the downloads screen sends its view model: delete or handle a download, filter by show,
 * or clear that filter.
 */
package tv.accedo.elevate.feature.downloads

import tv.accedo.elevate.domain.model.download.DownloadItem

sealed interface DownloadsScreenAction {
    object OnEmptyAction : DownloadsScreenAction

    data class OnDeleteDownload(val downloadId: String) : DownloadsScreenAction
    data class OnHandleDownload(val downloadItem: DownloadItem) : DownloadsScreenAction
    data class OnSetFilteringShowDownloads(val showId: String) : DownloadsScreenAction
}
