/*
 * Declares the suspending middleware calls for account, muid, session and subscription data, so
 * callers must run them from a coroutine. Each returns a response model except deleteMuid and
 * postPushNotificationToken, which return nothing. Many parameters are plain Strings standing for
 * ids and tokens, so only argument order keeps them apart, and a swap still compiles.
 */
package api.middleware

import app.login.model.AuthenticationResponse
import app.login.model.SendSmsResponseDto
import app.login.model.VideoDto
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.ISPActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse

/** The middleware gateway's account, muid, session and subscription calls (see MiddlewareApiImpl). */
interface AccountRemoteDataSource {
    /**
     * Takes starzPlayId, accountId and idToken in that order, whereas
     * getBrightCoveAuthContentToken takes idToken first and starzPlayId second; both return
     * StarzplayContentTokenResponse.
     */
    suspend fun getStarzplayContentToken(starzPlayId: String, accountId: String, idToken: String): StarzplayContentTokenResponse

    suspend fun getBrightCoveAuthContentToken(idToken: String, starzPlayId: String): StarzplayContentTokenResponse

    suspend fun activateOsnAccount(providerId: String): ISPActivationResponse

    suspend fun deleteMuid(provider: String)

    suspend fun validatePhone(phoneNumber: String, provider: String): SendSmsResponseDto

    /**
     * Needs a captcha token besides the id token.
     */
    suspend fun getBookmarks(idToken: String, captchaToken: String): List<VideoDto>

    suspend fun getActivateSubscription(userId: String): ActiveSubscriptionResponse

    suspend fun postPushNotificationToken(deviceInfo: DeviceInfo, token: String, userId: String)

    suspend fun saveSession(sessionInfo: SessionInfo, userId: String): SessionResponse

    suspend fun getSuperCellState(userId: String, token: String): SuperCellStateResponse

    suspend fun postSafeModeStatus(model: String, idToken: String): ISPActivationResponse

    suspend fun createUserMuid(): MuidResponse

    suspend fun getISPActivation(): ISPResponse

    suspend fun getSafeModeStatus(token: String): SafeModeResponse

    /**
     * voucherCode comes before userId; both are Strings.
     */
    suspend fun activateVoucher(voucherCode: String, userId: String): ActivateVoucherResponse

    /**
     * Unlike createUserMuid, which takes no input, this sends the credentials together with an
     * existing muid.
     */
    suspend fun updateUserMuid(user: UserCredentials, muid: String): MuidResponse

    suspend fun activateTodAccount(globalAccountId: String): ISPActivationResponse

    suspend fun activeSuperCellSubscription(model: String, clubId: String): ISPActivationResponse

    /**
     * Takes the phone number and provider in the same order as validatePhone, with the pin code
     * between them; all three are Strings.
     */
    suspend fun validateOtp(phoneNumber: String, pinCode: String, provider: String): AuthenticationResponse

    /**
     * Pairs with getActivateSubscription, which takes only the user id and returns
     * ActiveSubscriptionResponse rather than SubscriptionResponse.
     */
    suspend fun setActivateSubscription(userId: String, request: ActivateSubscriptionRequest): SubscriptionResponse
}
