/*
 * Declares the suspend calls the app makes to the subscription gateway, and each one reports its
 * outcome as a Result for the caller to unwrap. The interface sets no order between calls; callers
 * pass in the ids and tokens it needs.
 */
package app.repository

import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * The subscription gateway: subscriptions, vouchers, partner (ISP, OSN, TOD, SuperCell)
 * activation, playback tokens and the family-mode status.
 */
interface GatewayService {
    suspend fun activateOsnAccount(): Result<Boolean>

    suspend fun activateTodAccount(): Result<Boolean>

    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>

    suspend fun activeSuperCellSubscription(superCellId: String): Result<Boolean>

    /**
     * Unlike the other partner calls, this takes a product id beside the partner id and yields an
     * eligibility state object rather than a plain flag.
     */
    suspend fun checkEligibilitySuperCell(superCellId: String, productId: String): Result<SuperCellStateResponse>

    suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse>

    suspend fun getAuthToken(assetId: String): Result<String>

    suspend fun getBrightCoveAuthContentToken(videoId: String): Result<String>

    suspend fun getISPActivation(): Result<ISPResponse>

    /**
     * Safe-mode status travels as a String both ways, but the write reports back only a Boolean.
     */
    suspend fun getSafeModeStatus(): Result<String>

    suspend fun getStarzplayContentToken(assetId: String, contentId: String): Result<String>

    suspend fun getSuperCellUser(superCellId: String, token: String): Result<SuperCellUserResponse>

    suspend fun postSafeModeStatus(status: String): Result<Boolean>

    /**
     * All five arguments are Strings, so a swapped pair still compiles; named arguments keep them
     * apart.
     */
    suspend fun setActiveSubscription(
        subscriptionId: String,
        packageCode: String,
        token: String,
        customerId: String,
        channel: String,
    ): Result<SubscriptionResponse>
}
