/*
 * Turns a flow of application configurations into a flow of their locale lists; nothing runs until
 * collect is called, and then each upstream item passes through LocaleMapCollector.
 */
package app.ui.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData

class LocaleFlow(private val upstream: Flow<ApplicationConfiguration>) : Flow<List<LocaleData>> {
    override suspend fun collect(collector: FlowCollector<List<LocaleData>>) {
        upstream.collect(LocaleMapCollector(collector))
    }
}
