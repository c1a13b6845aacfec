/*
 * Takes each configuration from upstream and emits just its availableLocales downstream, one list
 * per configuration, suspending until the downstream collector has taken it.
 */
package app.ui.profile

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData

class LocaleMapCollector(
    private val downstream: FlowCollector<List<LocaleData>>
) : FlowCollector<ApplicationConfiguration> {
    override suspend fun emit(value: ApplicationConfiguration) {
        downstream.emit(value.availableLocales)
    }
}
