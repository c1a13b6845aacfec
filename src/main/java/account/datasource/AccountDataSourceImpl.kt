/*
 * Account, session, subscription and device calls are bridged to remote services, Firebase auth
 * and locally stored preferences, with results returned as Kotlin Result values. Most methods
 * first get a Firebase ID token through fetchTokenResult, then call one of three lazily built
 * remote services with it. Several methods only hand work to helper objects that receive this
 * instance. The locally stored muid is shared state: fetchMuid, fetchMuidFallback,
 * resetSubscription and refreshSubscriptionState each read or overwrite it, and the fetch methods
 * also push it to Analytics2 as the user id.
 */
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
 * (except clearSession), and errors are wrapped in Result (except signOut and clearSession, which rethrow).
 */
class AccountDataSourceImpl(
    private val context: CoroutineDispatcher,
    private val userToDomainMapper: SendSmsResponseMapper,
    private val assetToDomainMapper: VideoAssetMapper,
    private val favoriteToDomainMapper: MediaAssetMapper,
    val accedoOneApi: ApiClient,
    internal val remoteDataSource: ConfigSource,
    internal val firebaseManager: FirebaseManager,
    internal val muidSource: UserPreferencesDataSource,
    private val localUserAuthDataSource: UserProfileStore,
    internal val publicHolder: DataStoreHolder

) : AuthService, ElevateApi {

    // Remote services are created on first use
    internal val accountService: AccountRemoteDataSource by lazy(GatewayServiceFactory(this))
    /**
     * Each factory receives this instance, but lazy runs it only on first access, so construction
     * has finished by then; the default lazy mode is synchronized, so concurrent first calls build
     * a single service.
     */
    internal val favoritesApi: FavoritesApi by lazy(FavoritesServiceFactory(this))
    private val continueWatchingService: AccountRemoteDataSource by lazy(ContinueWatchingServiceFactory(this))

    override suspend fun fetchAssetsByCategory(category: String): Result<List<Asset>> = withContext(context) {
        runCatching {
            // A failed token lookup becomes null here rather than failing the call, and the check
            // below turns it into an error.
            val token = fetchTokenResult().getOrNull()?.let { tokenResult ->
                tokenResult.token
            }
            // An empty category or a missing or empty token fails the Result before any network
            // call, e.g. category "movies" with a null token yields a failure carrying
            // IllegalStateException.
            if (category.isEmpty() || token.isNullOrEmpty()) {
                throw IllegalStateException()
            }
            // token is known non-null and non-empty at this point, so toString only passes the
            // same text on.
            continueWatchingService.getBookmarks(category, token.toString()).map { assetToDomainMapper.toAsset(it) }
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    /**
     * The call is run inside the dispatcher switch and its Result is returned as is.
     */
    override suspend fun fetchStreamUrl(request: String, referer: String): Result<String> = withContext(context) { StarzplayContentTokenCoroutine(this@AccountDataSourceImpl, request, referer) }

    override suspend fun fetchSuperCellUser(request: String, id: String): Result<SuperCellUserResponse> = withContext(context) { SuperCellUserCoroutine(request, id) }

    override suspend fun fetchDeviceToken(token: String): Result<String> = withContext(context) {
        runCatching {
            // Unlike fetchAssetsByCategory, a missing ID token does not stop the call: the request
            // is still sent with an empty token.
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            // A response with a null token yields a successful empty string, not a failure.
            accountService.getBrightCoveAuthContentToken(firebaseToken, token).token ?: ""
        }
    }

    override suspend fun linkSuperCellAccount(profileId: String, favoriteId: String): Result<Unit> = withContext(context) { AddFavoriteContinuation(favoriteId, profileId, this@AccountDataSourceImpl)() }

    override suspend fun registerDevice(deviceInfo: DeviceInfo, token: String): Result<Unit> = withContext(context) { PostNotificationTokenCoroutine(this@AccountDataSourceImpl, deviceInfo, token) }

    /**
     * Because the failure handler rethrows, this Result is never a failure; callers get the
     * exception instead.
     */
    override suspend fun signOut(): Result<Unit> = withContext(context) {
        runCatching {
            firebaseManager.deleteAccount()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
            throw it
        }
    }

    override suspend fun fetchIdToken(): Result<String> = withContext(context) {
        runCatching {
            // A null token is turned into a NullPointerException by !!, which runCatching captures
            // as a failed Result.
            firebaseManager.getNotificationToken()!!
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun signInWithCredential(credential: AuthCredential): Result<IntermediateFirebaseUserInfo> = withContext(context) {
        runCatching {
            // A null user info is reported as a failure through an explicit NullPointerException.
            firebaseManager.authenticateWithCredentials(credential) ?: throw NullPointerException()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    /**
     * No dispatcher switch here, so this runs on the caller's context, and like signOut it
     * rethrows rather than returning a failure.
     */
    override suspend fun clearSession(): Result<Unit> = runCatching {
        firebaseManager.signOut()
    }.onFailure {
        Timber.d("Error: ${it.message}", it)
        throw it
    }

    /**
     * mapCatching runs after leaving the dispatcher; a failure from the helper passes through
     * unchanged, a success keeps only customToken.
     */
    override suspend fun loginSvod(phoneNumber: String, password: String): Result<SvodUserCredentials> = withContext(context) { SvodValidateOtpContinuation(password, phoneNumber, this@AccountDataSourceImpl)() }.mapCatching {
        SvodUserCredentials(it.customToken)
    }

    /**
     * Not suspending: it reads the Firebase user and the local profile store directly on the
     * calling thread.
     */
    override fun currentUserCredentials(): UserCredentials {
        val currentUser = firebaseManager.getCurrentUserInfo()
        // With no signed-in user, uid and email fall back to empty strings.
        val uid = currentUser?.userId ?: ""
        val phoneNumber = localUserAuthDataSource.phoneNumber()
        val email = currentUser?.email ?: ""
        val userProvider = localUserAuthDataSource.provider()
        // Without a user, the timestamp is the current time, so two calls made at different
        // moments return different values.
        val creationTimestamp = currentUser?.creationTimestamp ?: System.currentTimeMillis()
        return UserCredentials(uid, phoneNumber, email, userProvider, creationTimestamp)
    }

    override suspend fun requestSmsCode(otp: String, email: String): Result<SendSMSResponse> = withContext(context) { ValidateNumberContinuation(email, otp, this@AccountDataSourceImpl)() }

    override suspend fun verifySmsCode(otp: String, customToken: String): Result<IntermediateFirebaseUserInfo> = withContext(context) { ValidateOtpContinuation(otp, customToken, this@AccountDataSourceImpl)() }

    override suspend fun activateVoucher(token: String): Result<ActivateVoucherResponse> = withContext(context) {
        runCatching {
            // Same token rule as fetchDeviceToken: an unavailable token is sent as an empty
            // string.
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.activateVoucher(token, firebaseToken)
        }
    }

    override suspend fun fetchSession(): Result<SessionResponse> = withContext(context) {
        runCatching {
            val sessionInfo: SessionInfo = publicHolder.preferences.run {
                // Each stored value is read synchronously from the preferences store
                val sessionUuid = runBlocking { sessionUuidFlow.first() }
                val deviceType = runBlocking { deviceTypeFlow.first() }
                // The device id is read through a direct call rather than a flow.
                val deviceId = publicHolder.deviceId()
                val sentryId = runBlocking { sentryIdFlow.first() }
                val interfaceLanguage = runBlocking { interfaceLanguageFlow.first() }
                val deviceOsVersion = runBlocking { deviceOsVersionFlow.first() }
                val region = runBlocking { regionFlow.first() }
                val appVersion = runBlocking { appVersionFlow.first() }
                // Every value is the first one each flow emits, read in turn, and each runBlocking
                // blocks the dispatcher thread until that read completes.
                SessionInfo(
                    sessionUuid,
                    deviceType,
                    deviceOsVersion,
                    appVersion,
                    sentryId,
                    interfaceLanguage,
                    region,
                    runBlocking { lastSeenFlow.first() }
                )
            }
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.saveSession(
                sessionInfo,
                firebaseToken
            ).also {
                // The returned session id is stored only after the server call succeeds; if this
                // write throws, the whole Result fails even though the server already saved the
                // session.
                publicHolder.preferences.preferencesDataStore.edit(SetSessionUuid(it.sessionId, null) as suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit)
            }
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun checkSubscriptionStatus(profileId: String): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.postSafeModeStatus(
                profileId,
                firebaseToken
            ).status == "ok"
        }
    }

    override suspend fun fetchSuperCellState(fcmToken: String, description: String): Result<SuperCellStateResponse> = withContext(context) { CheckEligibilitySuperCellContinuation(fcmToken, this@AccountDataSourceImpl)() }

    /**
     * Every other token-based method goes through here; callers use getOrNull, so a failure is
     * logged here and then seen by them as a null token.
     */
    override suspend fun fetchTokenResult(): Result<GetTokenResult?> = withContext(context) {
        runCatching {
            firebaseManager.getIdToken()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun checkPackageAvailable(fcmToken: String): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.activeSuperCellSubscription(
                firebaseToken,
                fcmToken
            ).status == "ok"
        }
    }

    override suspend fun fetchMuid(): Result<MuidResponse> = withContext(context) {
        runCatching {
            muidSource.run {
                // When the stored muid is empty a new one is created remotely, stored and reported
                // to analytics; otherwise the stored one is reported, so the remote call happens
                // at most once while a value is kept.
                if (getMuid().isEmpty()) {
                    accountService.createUserMuid().also {
                        muidSource.setMuid(it.muid)
                        Analytics2.getInstance().setUserId(it.muid)
                    }
                } else {
                    Analytics2.getInstance().setUserId(getMuid())
                }
            }
            // The response is read back from the store after any write, so it reflects what was
            // just saved, e.g. a newly created muid "m1".
            MuidResponse(muidSource.getMuid())
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun resetSubscription(): Result<Unit> = withContext(context) {
        runCatching {
            // Only the local muid is cleared; nothing is sent to the server, and the next
            // fetchMuid will create a new one.
            muidSource.setMuid("")
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun activateSubscription(
        purchaseOfferRequest: ActivateSubscriptionRequest
    ): Result<SubscriptionResponse> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.setActivateSubscription(
                firebaseToken,
                purchaseOfferRequest
            )
        }
    }

    override suspend fun fetchRecommendedAssets(position: String): Result<List<Asset>> = withContext(context) {
        runCatching {
            val token = fetchTokenResult().getOrNull()?.let { tokenResult ->
                tokenResult.token
            }

            if (position.isEmpty() || token.isNullOrEmpty()) {
                throw RuntimeException()
            }

            favoritesApi.fetchFavorites(position, token.toString()).map { favoriteToDomainMapper.toMediaAsset(it) }
        }
    }

    override suspend fun isUserSubscribed(): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.activateTodAccount(firebaseToken).status == "ok"
        }
    }

    override suspend fun refreshSubscriptionState(): Result<Unit> = withContext(context) {
        runCatching {
            // The local muid is cleared before the server call, so if the delete fails the local
            // value is already gone while the Result reports failure.
            muidSource.setMuid("")
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.deleteMuid(firebaseToken)
            // Unit is returned explicitly so the Result type does not depend on what deleteMuid
            // returns.
            Unit
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    /**
     * Unlike fetchMuid, this always asks the server, passing the current user credentials, and
     * overwrites any stored muid with the answer.
     */
    override suspend fun fetchMuidFallback(): Result<MuidResponse> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.updateUserMuid(
                currentUserCredentials(),
                firebaseToken
            ).also {
                muidSource.setMuid(it.muid)
                Analytics2.getInstance().setUserId(it.muid)
            }
            MuidResponse(muidSource.getMuid())
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun fetchActiveSubscription(): Result<ActiveSubscriptionResponse> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            accountService.getActivateSubscription(firebaseToken)
        }
    }

    override suspend fun isTrialExpired(): Result<Boolean> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            // As with the other status checks, true means the response status was exactly "ok".
            accountService.activateOsnAccount(firebaseToken).status == "ok"
        }
    }

    override suspend fun fetchCustomerId(): Result<String> = withContext(context) {
        runCatching {
            val firebaseToken = fetchTokenResult().getOrNull()?.token ?: ""
            // A null value from the server is reported as the name of SafeModeValues.OFF instead
            // of failing.
            accountService.getSafeModeStatus(firebaseToken).value ?: SafeModeValues.OFF.name
        }
    }

    /**
     * This request uses no Firebase token and is sent even when no user is signed in.
     */
    override suspend fun fetchIspInfo(): Result<ISPResponse> = withContext(context) {
        runCatching {
            accountService.getISPActivation()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    /**
     * The helper's Result is returned as is, with this instance passed for its access to the
     * services.
     */
    override suspend fun registerSuperCellUser(state: String, scope: String): Result<Unit> = withContext(context) { RemoveFavoritesCoroutine(this@AccountDataSourceImpl, state, scope) }

    /**
     * This helper gets only the phone number and no reference to this instance, and is invoked as
     * a function.
     */
    override suspend fun fetchSubscriptionToken(phoneNumber: String): Result<String> = withContext(context) { GetAuthTokenContinuation(phoneNumber)() }

    /**
     * Note the argument order: favoriteId comes before profileId here, the reverse of the method's
     * own parameters.
     */
    override suspend fun updateSubscriptionInfo(profileId: String, favoriteId: String): Result<Unit> = withContext(context) { RemoveFavoriteCoroutine(this@AccountDataSourceImpl, favoriteId, profileId) }

}
