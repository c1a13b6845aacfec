/*
 * Maps each application preferences emission to its locale code, which may be null. Each
 * collection subscribes to the upstream anew, and repeated codes are emitted again.
 */
package app.usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(
    private val upstream: Flow<ApplicationPreferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LocaleCodeCollector(collector))
    }

    private class LocaleCodeCollector(
        private val downstream: FlowCollector<String?>,
    ) : FlowCollector<ApplicationPreferences> {
        /**
         * Null locale codes pass downstream unchanged.
         */
        override suspend fun emit(value: ApplicationPreferences) {
            val localeCode = value.localeCode
            downstream.emit(localeCode)
        }
    }
}
