/*
 * Clears all of a profile's favorites with the token the caller passes in. An empty profileId or
 * token gives a failed Result before any request.
 */
package account.datasource

internal object RemoveFavoritesCoroutine {
    suspend operator fun invoke(source: AccountDataSourceImpl, profileId: String, token: String?): Result<Unit> {
        return runCatching {
            if (profileId.isEmpty() || token.isNullOrEmpty()) throw RuntimeException()
            source.favoritesApi.removeAllFavorites(profileId, token)
        }
    }
}
