/*
 * Logs the error and emits an empty string to the collector instead.
 */
package api.middleware

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class EmitEmptyOnError {
    suspend operator fun invoke(collector: FlowCollector<String>, error: Throwable) {
        Timber.e(error)
        collector.emit("")
    }
}
