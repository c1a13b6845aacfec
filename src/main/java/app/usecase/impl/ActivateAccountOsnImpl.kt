/*
 * Activates the OSN account through the gateway service and returns the service's Result
 * unchanged.
 */
package app.usecase.impl

import app.repository.GatewayService
import app.usecase.ActivateOsnAccountUseCase

class ActivateAccountOsnImpl(
    private val gatewayService: GatewayService
) : ActivateOsnAccountUseCase {
    override suspend fun invoke(): Result<Boolean> =
        gatewayService.activateOsnAccount()
}
