/*
 * Stores each string a flow emits as the favorites API's auth token.
 */
package api.middleware

import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesCollector(
    private val target: MwFavoritesApiImpl,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        target.authToken = value
    }

}
