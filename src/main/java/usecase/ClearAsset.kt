package usecase

import tv.accedo.elevate.domain.model.MediaAsset

/**
 * Removes the download of one asset from the device.
 */
interface ClearAsset {
    suspend operator fun invoke(asset: MediaAsset)
}
