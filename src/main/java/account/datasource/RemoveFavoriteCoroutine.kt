/*
 * Removes one favorite for a profile using a freshly fetched auth token. An empty favoriteId or a
 * missing token gives a failed Result without calling the API.
 */
package account.datasource

internal object RemoveFavoriteCoroutine {
    suspend operator fun invoke(source: AccountDataSourceImpl, favoriteId: String, profileId: String): Result<Unit> {
        return runCatching {
            val token = source.fetchTokenResult().getOrNull()?.token
            if (favoriteId.isEmpty() || token.isNullOrEmpty()) throw RuntimeException()
            source.favoritesApi.removeFavorites(profileId, token, favoriteId)
        }
    }
}
