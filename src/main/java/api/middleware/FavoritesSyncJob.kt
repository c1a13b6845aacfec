/*
 * Runs one pass that emits the token or username through a flow and stores the result back as the
 * favorites API's auth token.
 */
package api.middleware

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

internal class FavoritesSyncJob(
    private val favoritesApi: MwFavoritesApiImpl,
    private val usernameProvider: () -> String,
) {

    suspend fun run() {
        collectToFavoritesApi()
    }

    private suspend fun collectToFavoritesApi() {
        val emitter = FavoritesSyncEmitter(
            favoritesApi = favoritesApi,
            usernameProvider = usernameProvider,
        )
        val errorHandler = FavoritesErrorHandler(favoritesApi = favoritesApi)
        // Retries run while the token is empty; a failure that ends retrying stores an empty
        // string as the token.
        val fallbackEmitter = FavoritesEmptyOnError()
        flow {
            emitter.emitTo(this)
        }
            .retry { throwable -> errorHandler.handle(throwable) }
            .catch { throwable -> fallbackEmitter.emitEmpty(this, throwable) }
            .collect(FavoritesCollector(target = favoritesApi))
    }

}
