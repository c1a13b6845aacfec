/*
 * Emits the middleware's cached user id to a collector; the fallback is called only when that id
 * is empty.
 */
package api.middleware

import kotlinx.coroutines.flow.FlowCollector

internal class EmitCachedValue(
    private val middleware: MiddlewareApiImpl,
    private val fallback: () -> String,
) {
    suspend operator fun invoke(collector: FlowCollector<String>) = when {
        middleware.cachedUserId.isEmpty() -> collector.emit(fallback())
        else -> collector.emit(middleware.cachedUserId)
    }
}
