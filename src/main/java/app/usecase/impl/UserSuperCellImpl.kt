/*
 * Fetches the SuperCell user record for an account id and a customer id from the gateway service
 * and returns its Result unchanged.
 */
package app.usecase.impl

import app.repository.GatewayService
import app.usecase.SuperCellUserUseCase
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

class UserSuperCellImpl(
    private val gatewayService: GatewayService
) : SuperCellUserUseCase {
    override suspend fun invoke(accountId: String, customerId: String): Result<SuperCellUserResponse> =
        gatewayService.getSuperCellUser(accountId, customerId)
}
