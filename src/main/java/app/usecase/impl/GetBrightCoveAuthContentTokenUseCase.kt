/*
 * Gets a BrightCove content auth token for one asset id from the gateway service and passes its
 * Result through unchanged.
 */
package app.usecase.impl

import app.repository.GatewayService
import app.usecase.BrightCoveAuthTokenUseCase

class GetBrightCoveAuthContentTokenUseCase(
    private val gatewayService: GatewayService
) : BrightCoveAuthTokenUseCase {

    override suspend fun invoke(assetId: String): Result<String> =
        gatewayService.getBrightCoveAuthContentToken(assetId)
}
