/*
 * Suspending favourite calls on an account, each taking the account id and then a token; add and
 * remove also take the favourite's id and share one response type.
 */
package api.middleware

import app.login.model.AddRemoveFavoriteResponse
import app.login.model.FavoriteItem

/**
 * Implemented by MwFavoritesApiImpl.
 */
interface FavoritesApi {
    suspend fun removeAllFavorites(accountId: String, token: String): Boolean

    suspend fun addFavorites(accountId: String, token: String, favoriteId: String): AddRemoveFavoriteResponse

    suspend fun removeFavorites(accountId: String, token: String, favoriteId: String): AddRemoveFavoriteResponse

    suspend fun fetchFavorites(accountId: String, token: String): List<FavoriteItem>
}
