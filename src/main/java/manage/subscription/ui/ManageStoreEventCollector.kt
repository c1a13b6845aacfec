/*
 * Flow collector that acts only on subscription-plan requests by calling the navigation callback
 * and ignores other events.
 */
package manage.subscription.ui

import kotlinx.coroutines.flow.FlowCollector

class ManageStoreEventCollector(
    private val toSubscriptionPlan: () -> Unit,
) : FlowCollector<ManageStoreEvent> {
    override suspend fun emit(value: ManageStoreEvent) {
        if (value == ManageStoreEvent.SubscriptionPlanRequested) {
            toSubscriptionPlan()
        }
    }
}
