/*
 * Fetches the active subscription with one gateway service call per invocation, passing its Result
 * through with no mapping or retry.
 */
package app.usecase.impl

import app.repository.GatewayService
import app.usecase.GetActiveSubscription
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

class GetActiveSubscriptionImpl(
    private val subscriptionRepository: GatewayService,
) : GetActiveSubscription {

    override suspend fun invoke(): Result<ActiveSubscriptionResponse> {
        return subscriptionRepository.getActiveSubscription()
    }
}
