package app.usecase.impl

import app.offline.OfflineDownloads
import app.usecase.DownloadsUseCase

class ClearAssetImpl(private val offlineDownloads: OfflineDownloads) : DownloadsUseCase {
    override suspend fun deleteDownload(id: String) {
        offlineDownloads.remove(id)
    }
}
