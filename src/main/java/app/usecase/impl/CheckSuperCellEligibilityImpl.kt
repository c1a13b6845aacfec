/*
 * Checks SuperCell eligibility by passing the username and ISP name straight to the gateway
 * service.
 */
package app.usecase.impl

import app.repository.GatewayService
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import usecase.CheckSuperCellEligibilityUseCase

class CheckSuperCellEligibilityImpl(
    private val gatewayService: GatewayService
) : CheckSuperCellEligibilityUseCase {
    /**
     * The gateway's Result is returned unchanged, failures included.
     */
    override suspend fun invoke(superCellUsername: String, ispName: String): Result<SuperCellStateResponse> =
        gatewayService.checkEligibilitySuperCell(superCellUsername, ispName)
}
