package usecaseimpl

import tv.accedo.elevate.domain.model.Asset
import usecase.CastRepository
import usecase.UpdateBookmarkUseCase

/**
 * Writes the cast bookmark through the same use case as the local player.
 */
class CastRepositoryImpl(
    private val updateBookmark: UpdateBookmarkUseCase,
) : CastRepository {
    override suspend fun updateBookmark(asset: Asset, position: Long, duration: Long) {
        updateBookmark(asset.id, position, duration)
    }
}
