/*
 * Checks whether a subscriber has an active SuperCell subscription with a single suspending
 * gateway call, holding the subscription repository only as a GatewayService.
 */
package app.usecase.impl

import accountrepository.SubscriptionRepositoryImpl
import app.repository.GatewayService
import app.usecase.SuperCellSubscriptionChecker

class SuperCellSubscriptionUseCase(
    service: SubscriptionRepositoryImpl,
) : SuperCellSubscriptionChecker {
    private val service: GatewayService = service

    override suspend operator fun invoke(subscriberId: String): Result<Boolean> =
        service.activeSuperCellSubscription(subscriberId)
}
