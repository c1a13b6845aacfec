/*
 * Emits the stored auth token, or the provided username when no token is stored yet; an empty
 * token counts as none.
 */
package api.middleware

import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesSyncEmitter(
    private val favoritesApi: MwFavoritesApiImpl,
    private val usernameProvider: () -> String,
) {

    suspend fun emitTo(collector: FlowCollector<String>) {
        if (favoritesApi.authToken.isEmpty()) {
            collector.emit(usernameProvider())
        } else {
            collector.emit(favoritesApi.authToken)
        }
    }

}
