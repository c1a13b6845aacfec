package account.datasource

import analytics.Analytics2
import androidx.datastore.preferences.core.edit
import api.middleware.AccountRemoteDataSource
import api.middleware.FavoritesApi
import app.data.AuthService
import app.data.ConfigSource
import app.data.ElevateApi
import app.data.UserProfileStore
import app.datastore.write.SetSessionUuid
import app.datastore.write.UserPreferencesDataSource
import app.logging.ApiClient
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import datastore.DataStoreHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import login.firebase.FirebaseManager
import mapper.MediaAssetMapper
import mapper.SendSmsResponseMapper
import mapper.VideoAssetMapper
import timber.log.Timber
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.account.IntermediateFirebaseUserInfo
import tv.accedo.elevate.domain.model.account.SvodUserCredentials
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * Account, session, muid and favorites operations. Suspend calls run on the injected dispatcher
 * (except logout), and errors are wrapped in Result (except delete and logout, which rethrow).
 */
class AccountDataSourceImpl(
    private val context: CoroutineDispatcher,
    private val userToDomainMapper: SendSmsResponseMapper,
    private val assetToDomainMapper: VideoAssetMapper,
    private val favoriteToDomainMapper: MediaAssetMapper,
    val accedoOneApi: ApiClient,
    private val remoteDataSource: ConfigSource,
    private val firebaseManager: FirebaseManager,
    private val muidSource: UserPreferencesDataSource,
    private val localUserAuthDataSource: UserProfileStore,
    private val publicHolder: DataStoreHolder

) : AuthService, ElevateApi {

    // Remote services are created on first use
    private val accountService: AccountRemoteDataSource by lazy(GatewayServiceFactory(this))
    /**
     * Services are created lazily, so construction makes no network setup. Each factory receives
     * this instance.
     */
    private val productService: FavoritesApi by lazy(FavoritesServiceFactory(this))
    private val playbackService: AccountRemoteDataSource by lazy(ContinueWatchingServiceFactory(this))

    override suspend fun fetchBookmarks(category: String): Result<List<Asset>> = withContext(context) {
        runCatching {
            // A token failure is swallowed here and then rejected by the emptiness check below.
            val token = getFirebaseToken().getOrNull()?.let { tokenResult ->
                tokenResult.token
            }
            // An empty category or a missing token fails the Result with IllegalStateException
            // before any request is made.
            if (category.isEmpty() || token.isNullOrEmpty()) {
                throw IllegalStateException()
            }
            playbackService.fetchAssetsByCategory(category, token.toString()).map { assetToDomainMapper.toAsset(it) }
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun getStarzplayContentToken(request: String, referer: String): Result<String> = withContext(context, StarzplayContentTokenCoroutine(request, referer, null, this))

    override suspend fun getSuperCellUser(request: String, id: String): Result<SuperCellUserResponse> = withContext(context, SuperCellUserCoroutine(request, id, null))

    override suspend fun getBrightCoveAuthContentToken(token: String): Result<String> = withContext(context) {
        runCatching {
            // A missing token is sent as an empty string. A null token in the response becomes ""
            // instead of a failure.
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.fetchDeviceToken(token, firebaseToken).token ?: ""
        }
    }

    override suspend fun addFavorite(favoriteId: String, profileId: String): Result<Unit> = withContext(context, AddFavoriteContinuation(favoriteId, profileId, null, this))

    override suspend fun postNotificationToken(deviceInfo: DeviceInfo, token: String): Result<Unit> = withContext(context, PostNotificationTokenCoroutine(this, deviceInfo, token, null))

    override suspend fun delete(): Result<Unit> = withContext(context) {
        runCatching {
            firebaseManager.deleteAccount()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
            // The failure is logged and then rethrown, so callers get an exception rather than a
            // failed Result.
            throw it
        }
    }

    override suspend fun getNotificationToken(): Result<String> = withContext(context) {
        runCatching {
            firebaseManager.getNotificationToken()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun socialMediaLogin(credential: AuthCredential): Result<IntermediateFirebaseUserInfo> = withContext(context) {
        runCatching {
            // A null sign-in result is turned into a failed Result.
            firebaseManager.authenticateWithCredentials(credential) ?: throw NullPointerException()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    /**
     * Unlike the other calls, this runs on the caller's dispatcher, not on the injected one.
     * Failures are rethrown after logging.
     */
    override suspend fun logout(): Result<Unit> = runCatching {
        firebaseManager.signOut()
    }.onFailure {
        Timber.d("Error: ${it.message}", it)
        throw it
    }

    /**
     * Only the custom token is kept from the response. An exception while mapping it also becomes
     * a failure.
     */
    override suspend fun svodValidateOtp(password: String, phoneNumber: String): Result<SvodUserCredentials> = withContext(context, SvodValidateOtpContinuation(password, phoneNumber, null, this)).mapCatching {
        SvodUserCredentials(it.customToken)
    }

    override fun getCurrentUserCredentials(): UserCredentials {
        val currentUser = firebaseManager.getCurrentUserInfo()
        val uid = currentUser?.userId ?: ""
        val phoneNumber = localUserAuthDataSource.phoneNumber()
        val email = currentUser?.email ?: ""
        val userProvider = localUserAuthDataSource.provider()
        // With no signed-in user, uid and email are empty, and the creation time falls back to the
        // current clock.
        val creationTimestamp = currentUser?.creationTimestamp ?: System.currentTimeMillis()
        return UserCredentials(uid, phoneNumber, email, userProvider, creationTimestamp)
    }

    override suspend fun validateNumber(otp: String, email: String): Result<SendSMSResponse> = withContext(context, ValidateNumberContinuation(email, otp, null, this))

    override suspend fun validateOtp(otp: String, customToken: String): Result<IntermediateFirebaseUserInfo> = withContext(context, ValidateOtpContinuation(otp, customToken, null, this))

    override suspend fun activateVoucher(token: String): Result<ActivateVoucherResponse> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.activateVoucher(token, firebaseToken)
        }
    }

    override suspend fun saveSession(): Result<SessionResponse> = withContext(context) {
        runCatching {
            val sessionInfo: SessionInfo = publicHolder.preferences.run {
                // Each stored value is read synchronously from the preferences store
                val sessionUuid = runBlocking { sessionUuidFlow.first() }
                val deviceType = runBlocking { deviceTypeFlow.first() }
                // The device id is read directly from the holder rather than from a preferences
                // flow.
                val deviceId = publicHolder.deviceId()
                val sentryId = runBlocking { sentryIdFlow.first() }
                val interfaceLanguage = runBlocking { interfaceLanguageFlow.first() }
                val deviceOsVersion = runBlocking { deviceOsVersionFlow.first() }
                val region = runBlocking { regionFlow.first() }
                val appVersion = runBlocking { appVersionFlow.first() }
                SessionInfo(
                    sessionUuid,
                    deviceType,
                    appVersion,
                    deviceId,
                    sentryId,
                    interfaceLanguage,
                    deviceOsVersion,
                    region
                )
            }
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.fetchSession(
                sessionInfo,
                tokenResult = firebaseToken
            ).also {
                // The session id returned by the server replaces the stored session uuid. This
                // only happens once fetchSession has succeeded, because a thrown error skips the
                // also block.
                publicHolder.preferences.preferencesDataStore.edit(SetSessionUuid(it.sessionId, null))
            }
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun postSafeModeStatus(profileId: String): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.checkSubscriptionStatus(
                tokenResult = firebaseToken,
                offerId = profileId
            ).status == "ok"
        }
    }

    override suspend fun checkEligibilitySuperCell(fcmToken: String, description: String): Result<SuperCellStateResponse> = withContext(context, CheckEligibilitySuperCellContinuation(fcmToken, description, null, this))

    /**
     * Callers read this with getOrNull(), so a failed token fetch turns into a null or empty token
     * rather than a failed Result.
     */
    override suspend fun getFirebaseToken(): Result<GetTokenResult?> = withContext(context) {
        runCatching {
            firebaseManager.getIdToken()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun activeSuperCellSubscription(fcmToken: String): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.checkPackageAvailable(
                tokenResult = firebaseToken,
                packageId = fcmToken
            ).status == "ok"
        }
    }

    override suspend fun createUserMuid(): Result<MuidResponse> = withContext(context) {
        runCatching {
            muidSource.run {
                // An empty stored muid means none exists yet. Only then is a new one fetched and
                // stored. Analytics gets the user id in both branches.
                if (getMuid().isEmpty()) {
                    accountService.fetchMuid().also {
                        muidSource.setMuid(it.muid)
                        Analytics2.getInstance().setUserId(it.muid)
                    }
                } else {
                    Analytics2.getInstance().setUserId(getMuid())
                }
            }
            // The muid is read back from storage, so the response holds whatever setMuid
            // persisted.
            MuidResponse(muidSource.getMuid())
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun deleteMuidLocally(): Result<Unit> = withContext(context) {
        runCatching {
            // An empty muid is the "no muid" marker that createUserMuid checks for.
            muidSource.setMuid("")
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun setActiveSubscription(
        purchaseOfferRequest: ActivateSubscriptionRequest
    ): Result<SubscriptionResponse> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.activateSubscription(
                tokenResult = firebaseToken,
                purchaseOfferRequest
            )
        }
    }

    override suspend fun fetchFavorites(position: String): Result<List<Asset>> = withContext(context) {
        runCatching {
            val token = getFirebaseToken().getOrNull()?.let { tokenResult ->
                tokenResult.token
            }

            // Same guard as fetchBookmarks, but it throws RuntimeException and the failure is not
            // logged.
            if (position.isEmpty() || token.isNullOrEmpty()) {
                throw RuntimeException()
            }

            productService.fetchRecommendedAssets(position, token.toString()).map { favoriteToDomainMapper.toMediaAsset(it) }
        }
    }

    override suspend fun activateTodAccount(): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.isUserSubscribed(firebaseToken).status == "ok"
        }
    }

    override suspend fun deleteMuid(): Result<Unit> = withContext(context) {
        runCatching {
            // The stored muid is cleared before the remote call, so it stays empty even when the
            // token fetch or the refresh fails, and the next createUserMuid fetches a new one.
            muidSource.setMuid("")
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.refreshSubscriptionState(cloudfrontToken = firebaseToken)
            // Explicit Unit so the block's result type is Unit, whatever refreshSubscriptionState
            // returns.
            Unit
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun updateUserMuid(): Result<MuidResponse> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.fetchMuidFallback(
                getCurrentUserCredentials(),
                firebaseToken
            ).also {
                // Unlike createUserMuid, the stored muid is always overwritten with the server's
                // value.
                muidSource.setMuid(it.muid)
                Analytics2.getInstance().setUserId(it.muid)
            }
            MuidResponse(muidSource.getMuid())
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun getActivateSubscription(): Result<ActiveSubscriptionResponse> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.fetchActiveSubscription(firebaseToken)
        }
    }

    override suspend fun activateOsnAccount(): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            accountService.isTrialExpired(firebaseToken).status == "ok"
        }
    }

    override suspend fun getSafeModeStatus(): Result<String> = withContext(context) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            // A missing value defaults to the name of SafeModeValues.OFF, so safe mode reads as
            // off.
            accountService.fetchCustomerId(firebaseToken).value ?: SafeModeValues.OFF.name
        }
    }

    override suspend fun getISPActivation(): Result<ISPResponse> = withContext(context) {
        runCatching {
            // This call sends no Firebase token.
            accountService.fetchIspInfo()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun removeFavorites(state: String, scope: String): Result<Unit> = withContext(context, RemoveFavoritesCoroutine(state, scope, null, this@AccountDataSourceImpl))

    override suspend fun getAuthToken(phoneNumber: String): Result<String> = withContext(context, GetAuthTokenContinuation(phoneNumber, null))

    override suspend fun removeFavorite(favoriteId: String, profileId: String): Result<Unit> = withContext(context, RemoveFavoriteCoroutine(favoriteId, profileId, null, this))

}
