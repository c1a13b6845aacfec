package app.usecase.impl

import app.repository.OfflineStore
import tv.accedo.elevate.domain.model.MediaAsset
import usecase.ClearAsset

/**
 * Implementation of [ClearAsset] over the [OfflineStore].
 */
class ClearAssetImpl(
    private val offlineStore: OfflineStore,
) : ClearAsset {
    override suspend fun invoke(asset: MediaAsset) {
        offlineStore.remove(asset.id)
    }
}
