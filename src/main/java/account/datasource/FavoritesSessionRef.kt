/*
 * Returns the ApiClient session key on each call, typed nullable for favorites.
 */
package account.datasource

import app.logging.ApiClient

class FavoritesSessionRef(private val apiClient: ApiClient) : () -> String? {
    override fun invoke(): String? = apiClient.getSessionKey()
}
