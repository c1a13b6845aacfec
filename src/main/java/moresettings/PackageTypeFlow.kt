/*
 * Wraps a PackageType flow so that each value is written into packageState's userSubscriptionType
 * before a Unit is emitted downstream; collecting the wrapper collects the upstream through
 * PackageTypeCollector.
 */
package moresettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.subscription.PackageType

class PackageTypeFlow(
    private val upstream: Flow<PackageType>,
    private val viewModel: MoreSettingsViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        return upstream.collect(PackageTypeCollector(collector,viewModel))
    }

    class PackageTypeCollector<T>(
        private val collector: FlowCollector<Unit>,
        private val viewModel: MoreSettingsViewModel
    ) : FlowCollector<T> {
        override suspend fun emit(packageType: T) {
            // The unchecked cast throws ClassCastException if the upstream yields anything other
            // than a PackageType.
            val packageType = packageType as PackageType
            viewModel.packageState.update {
                it.copy(
                    userSubscriptionType = packageType
                )
            }
            collector.emit(Unit)
        }
    }
}
