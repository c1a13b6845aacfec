package app.usecase.impl

import app.offline.OfflineDownloads
import app.usecase.DownloadsUseCase
import tv.accedo.elevate.domain.model.MediaAsset
import usecase.ClearAsset

/** Deletes downloads from the app's [OfflineDownloads]: by id from the downloads screen, by asset from the details screens. */
class ClearAssetImpl(private val offlineDownloads: OfflineDownloads) : DownloadsUseCase, ClearAsset {
    override suspend fun deleteDownload(id: String) {
        offlineDownloads.remove(id)
    }

    override suspend fun invoke(asset: MediaAsset) {
        offlineDownloads.remove(asset.id)
    }
}
