package app.usecase

import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse

/**
 * Use case implemented by ActivateVoucherImpl: redeems a voucher code for the signed-in user.
 */
interface ActivateVoucher {
    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>
}
