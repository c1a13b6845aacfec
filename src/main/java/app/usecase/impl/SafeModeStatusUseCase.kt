/*
 * Returns the safe-mode status from one suspending gateway call, not a flow, holding the
 * subscription repository only as a GatewayService.
 */
package app.usecase.impl

import accountrepository.SubscriptionRepositoryImpl
import app.repository.GatewayService
import app.usecase.SafeModeUseCase

class SafeModeStatusUseCase(
    service: SubscriptionRepositoryImpl,
) : SafeModeUseCase {
    private val service: GatewayService = service

    override suspend operator fun invoke(): Result<String> = service.getSafeModeStatus()
}
