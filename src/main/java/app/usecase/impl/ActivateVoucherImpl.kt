package app.usecase.impl

import app.repository.GatewayService
import app.usecase.ActivateVoucher
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse

class ActivateVoucherImpl(
    private val gatewayService: GatewayService
) : ActivateVoucher {
    /**
     * The code goes to the gateway unchanged; its Result, a refused voucher included, is returned
     * as is.
     */
    override suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse> =
        gatewayService.activateVoucher(voucherCode)
}
