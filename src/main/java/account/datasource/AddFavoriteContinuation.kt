/*
 * Adds a content item to a favorites category through the data source's favorites API, using a
 * freshly fetched access token, and reports every thrown error as a failed Result.
 */
package account.datasource

internal class AddFavoriteContinuation(
    private val contentId: String,
    private val categoryId: String,
    private val dataSource: AccountDataSourceImpl
) {
    suspend operator fun invoke(): Result<Unit> {
        return try {
            val accessToken = dataSource.fetchTokenResult().getOrNull()?.token
            // An empty content id or a missing token (a failed fetch or a null token) throws here,
            // so the catch turns it into a failure.
            if (contentId.isEmpty() || accessToken.isNullOrEmpty())
                throw RuntimeException()
            else {
                dataSource.favoritesApi.addFavorites(categoryId, accessToken,contentId)
                Result.success(Unit)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
