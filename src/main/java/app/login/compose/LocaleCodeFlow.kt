/*
 * Maps each preferences emission to its locale code string, and does nothing until a collector
 * subscribes.
 */
package app.login.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(private val upstream: Flow<ApplicationPreferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { value -> collector.emit(value.localeCode) }
    }
}
