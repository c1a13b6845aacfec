package app.usecase.impl

import repository.ContentRepository
import usecase.SyncFavoritesUseCase

class SyncFavoritesImpl(
    private val contentRepository: ContentRepository
) : SyncFavoritesUseCase {
    /**
     * The repository reloads the signed-in user's bookmarks and favourites in its own scope.
     */
    override suspend fun invoke() =
        contentRepository.refreshBookmarksAndFavorites()
}
