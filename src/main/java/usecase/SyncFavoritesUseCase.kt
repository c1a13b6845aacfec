package usecase

/** Reloads the user's favourites from the backend. */
interface SyncFavoritesUseCase {
    suspend operator fun invoke()
}
