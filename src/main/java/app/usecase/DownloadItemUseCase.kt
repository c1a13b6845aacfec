package app.usecase

import tv.accedo.elevate.domain.model.download.DownloadItem

/**
 * Acts on a download that is not complete: it goes on downloading.
 */
interface DownloadItemUseCase {
    suspend fun handleDownload(item: DownloadItem)
}
