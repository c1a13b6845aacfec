package app.usecase.impl

import app.repository.GatewayService
import tv.accedo.elevate.domain.model.isp.ISPResponse
import usecase.GetIspInfoUseCase

class GetIspInfoImpl(
    private val gatewayService: GatewayService
) : GetIspInfoUseCase {
    /**
     * The partner's URLs for this line, as the gateway returns them.
     */
    override suspend fun invoke(): Result<ISPResponse> =
        gatewayService.getISPActivation()
}
