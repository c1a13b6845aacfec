package app.usecase

import repository.AssetRepository
import tv.accedo.elevate.domain.model.Asset

/**
 * The user's own list of assets on My Content: removing one takes it off the favourites.
 */
class UserStateFlow(private val assetRepository: AssetRepository) {
    suspend fun removeAsset(asset: Asset) {
        assetRepository.updateFavorite(asset, false)
    }
}
