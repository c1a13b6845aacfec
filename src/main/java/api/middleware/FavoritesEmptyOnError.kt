/*
 * Logs a flow failure and emits an empty string as the fallback value.
 */
package api.middleware

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class FavoritesEmptyOnError {

    suspend fun emitEmpty(collector: FlowCollector<String>, throwable: Throwable) {
        Timber.e(throwable)
        collector.emit("")
    }

}
