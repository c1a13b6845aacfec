/*
 * Activates the TOD account through the gateway service and returns the service's Result
 * unchanged.
 */
package app.usecase.impl

import app.repository.GatewayService
import app.usecase.ActivateTodAccountUseCase

class ActivateAccountTODImpl(
    private val gatewayService: GatewayService
) : ActivateTodAccountUseCase {
    override suspend fun invoke(): Result<Boolean> =
        gatewayService.activateTodAccount()
}
