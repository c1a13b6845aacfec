/*
 * Stores each collected value, cast to String, as the middleware's cached user id.
 */
package api.middleware

import kotlinx.coroutines.flow.FlowCollector

internal class CacheStringCollector<T>(
    private val middleware: MiddlewareApiImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        middleware.cachedUserId = value as String
    }
}
