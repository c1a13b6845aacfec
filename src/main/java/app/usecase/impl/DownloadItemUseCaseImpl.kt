/*
 * Handles a download item by resuming its offline download, keyed by the item's id.
 */
package app.usecase.impl

import app.offline.OfflineDownloads
import app.usecase.DownloadItemUseCase
import tv.accedo.elevate.domain.model.download.DownloadItem

class DownloadItemUseCaseImpl(private val offlineDownloads: OfflineDownloads) : DownloadItemUseCase {
    override suspend fun handleDownload(item: DownloadItem) {
        // Only the item's id is read here.
        offlineDownloads.resume(item.id)
    }
}
