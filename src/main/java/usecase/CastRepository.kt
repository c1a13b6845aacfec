package usecase

import tv.accedo.elevate.domain.model.Asset

/**
 * Keeps what the cast screens report about the cast media.
 */
interface CastRepository {
    /**
     * Stores the watched position of the asset; position and duration in milliseconds.
     */
    suspend fun updateBookmark(asset: Asset, position: Long, duration: Long)
}
