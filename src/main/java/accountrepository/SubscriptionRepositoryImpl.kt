/*
 * Implements GatewayService by forwarding each call to the ElevateApi data source and returning
 * its Result as is. Only getActiveSubscription does more: after the fetch, it derives a
 * PackageType from the first subscription and writes it into the user preferences DataStore before
 * returning. The preferences source is kept in an AppSettingsSource field and cast back to
 * UserPreferencesDataSource for that write.
 */
package accountrepository

import androidx.datastore.preferences.core.edit
import app.data.AppSettingsSource
import app.data.ElevateApi
import app.repository.GatewayService
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse
import app.datastore.write.SetSubscriptionTypeCoroutine
import app.datastore.write.UserPreferencesDataSource

class SubscriptionRepositoryImpl(
    private val middlewareDataSource: ElevateApi,
    userPreferencesDataSource: UserPreferencesDataSource,
) : GatewayService {

    /**
     * Holds the same object passed to the constructor, which is always a
     * UserPreferencesDataSource, so the cast in getActiveSubscription cannot fail.
     */
    private val billingClient: AppSettingsSource = userPreferencesDataSource

    /**
     * Like the other pass-through methods, returns the data source's Result unchanged, so any
     * failure it carries reaches the caller untouched.
     */
    override suspend fun activateOsnAccount(): Result<Boolean> {
        return middlewareDataSource.isTrialExpired()
    }

    override suspend fun activateTodAccount(): Result<Boolean> {
        return middlewareDataSource.isUserSubscribed()
    }

    override suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse> {
        return middlewareDataSource.activateVoucher(voucherCode)
    }

    override suspend fun activeSuperCellSubscription(superCellId: String): Result<Boolean> {
        return middlewareDataSource.checkPackageAvailable(superCellId)
    }

    override suspend fun checkEligibilitySuperCell(
        superCellId: String,
        productId: String
    ): Result<SuperCellStateResponse> {
        return middlewareDataSource.fetchSuperCellState(superCellId, productId)
    }

    override suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse> {
        val result = middlewareDataSource.fetchActiveSubscription()
        // Stores the package type of the first active subscription, or the type for code 0 if there is none
        val packageCode =
            result.getOrNull()?.subscriptions?.firstOrNull()?.packageCode ?: 0
        // A failed fetch also makes getOrNull return null, so a failure overwrites the stored type
        // with the type for code 0. For example, a first subscription with packageCode 3 stores
        // PackageType.valueFor(3).
        val packageType = PackageType.valueFor(packageCode)
        (billingClient as UserPreferencesDataSource).dataStore.edit(SetSubscriptionTypeCoroutine(packageType))
        return result
    }

    override suspend fun getAuthToken(assetId: String): Result<String> {
        return middlewareDataSource.fetchSubscriptionToken(assetId)
    }

    override suspend fun getBrightCoveAuthContentToken(videoId: String): Result<String> {
        return middlewareDataSource.fetchDeviceToken(videoId)
    }

    override suspend fun getISPActivation(): Result<ISPResponse> {
        return middlewareDataSource.fetchIspInfo()
    }

    override suspend fun getSafeModeStatus(): Result<String> {
        return middlewareDataSource.fetchCustomerId()
    }

    override suspend fun getStarzplayContentToken(assetId: String, contentId: String): Result<String> {
        return middlewareDataSource.fetchStreamUrl(assetId, contentId)
    }

    override suspend fun getSuperCellUser(superCellId: String, token: String): Result<SuperCellUserResponse> {
        return middlewareDataSource.fetchSuperCellUser(superCellId, token)
    }

    override suspend fun postSafeModeStatus(status: String): Result<Boolean> {
        return middlewareDataSource.checkSubscriptionStatus(status)
    }

    override suspend fun setActiveSubscription(
        subscriptionId: String,
        packageCode: String,
        token: String,
        customerId: String,
        channel: String
    ): Result<SubscriptionResponse> {
        // Wraps the five arguments, in parameter order, into one ActivateSubscriptionRequest.
        return middlewareDataSource.activateSubscription(ActivateSubscriptionRequest(subscriptionId, packageCode, token, customerId, channel))
    }
}
