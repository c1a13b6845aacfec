package repository

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/**
 * Locally kept state of assets: watched and favourite.
 */
interface AssetRepository {
    fun observeWatchedMovie(contentId: String): Flow<Boolean>

    suspend fun updateFavorite(asset: Asset, favorite: Boolean)
}
