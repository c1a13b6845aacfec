/*
 * Delegates sign-in by SMS code, social credential or SVOD login to the auth service, stores the
 * resulting account in the local profile store and tracks login and logout analytics events.
 * authState is driven by the local store's update flow through AuthStateFlow, so writes to that
 * store during login or logout change the emitted auth state. Logout and account deletion clear
 * the session and local data in a fixed order and return a Result. On failure they still clear
 * local data, except deletion, which does so only for some Firebase errors.
 */
package accountrepository

import analytics.Analytics2 as Analytics
import analytics.LoginEvent
import analytics.LogoutEvent
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import app.data.AuthService
import datasource.MiddlewareDataSource
import app.datastore.write.UserPreferencesDataSource
import app.data.UserProfileStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import repository.AccountRepository
import timber.log.Timber
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import app.usecase.GetActiveSubscription

/**
 * Handles account activities like login, logout and OTP verification.
 */
class AccountRepositoryImpl(
    private val accountDataSource: AuthService,
    private val localUserAuthDataSource: UserProfileStore,
    private val localDataSource: LocalDataSourceImpl,
    private val middlewareDataSource: MiddlewareDataSource,
    private val tokenProvider: GetActiveSubscription,
    private val appSettings: UserPreferencesDataSource
) : AccountRepository {

     /**
     * for maintain state for user current state with credentials
     */
     private val userState = getUserCredentials().let { MutableStateFlow(it) };

    /**
     * Auth state, re-evaluated whenever the local user data changes.
     */
    private val authState: Flow<AuthState> =
        AuthStateFlow(localUserAuthDataSource.getLocalDataUpdateFLow(), this).map {
            // The user counts as authenticated only when the credential id is non-empty.
            // distinctUntilChanged stops repeated emissions of an equal state.
            // AuthStateFlow has just reloaded the credentials into userState: they are not read again.
            userState.value.takeIf { userCredentials -> userCredentials.id.isNotEmpty() }
                ?.let { userCredentials -> AuthState.Authenticated(userCredentials) }
                ?: AuthState.NotAuthenticated
        }.distinctUntilChanged()



    /**
     * The auth service result is returned unchanged; nothing is stored locally until the code is
     * verified in validateOtp.
     */
    override suspend fun validateNumber(phoneNumber: String,countryCode:String): Result<SendSMSResponse> =
        accountDataSource.requestSmsCode(phoneNumber,countryCode)

    /**
     * These steps run only when verification succeeds, and mapCatching turns an exception from any
     * of them into a failed Result. The login event is tracked first, so it is recorded even if
     * updateUser later fails.
     */
    override suspend fun validateOtp(verificationID: String, phoneNumber: String): Result<Unit> =
        accountDataSource.verifySmsCode(verificationID, phoneNumber).mapCatching { account ->
            Analytics.get().track(LoginEvent)
            // Runs before the account is stored; its return value is discarded.
            tokenProvider()
            // This local write is what lets authState re-evaluate and emit Authenticated.
            localUserAuthDataSource.updateUser(account)
        }

    /**
     * Steps run in order and the first one that throws skips the rest; for example, if
     * clearSession throws, preferences are kept and no LogoutEvent is tracked. onFailure still
     * clears local user data, so the device ends up logged out locally while the Result stays a
     * failure.
     */
    override suspend fun logout(): Result<Unit> = runCatching {
        accountDataSource.clearSession()
        localDataSource.deleteUserData()
        localUserAuthDataSource.clearUserData()
        localUserAuthDataSource.setFullPhoneNumber("")
        appSettings.clear()
        Analytics.get().track(LogoutEvent)
        return@runCatching
    }.onFailure {
        localDataSource.deleteUserData()
        localUserAuthDataSource.clearUserData()
        Timber.d("Error: ${it.message.toString()}", it)

    }

    /**
     * A failed token fetch yields a null token instead of failing the deletion. When the id is
     * empty, the middleware call is skipped but sign-out and local cleanup still run.
     */
    override suspend fun deleteUser(): Result<Unit> = runCatching {
        val token = accountDataSource.fetchTokenResult().getOrNull()
        val user = getUserCredentials()
        if (user.id.isNotEmpty()) {
            middlewareDataSource.deleteUser(user.id, token = token?.token)
        }
        accountDataSource.signOut()
        localDataSource.deleteUserData()
        localUserAuthDataSource.clearUserData()
        localUserAuthDataSource.setFullPhoneNumber("")
        Analytics.get().track(LogoutEvent)
        return@runCatching
    }.onFailure {

        // A recent-login-required error leaves local data intact so the user can re-authenticate
        // and retry. Other Firebase errors retry the middleware deletion and clear local data, and
        // non-Firebase errors are only logged.
        if (it is FirebaseException && it !is FirebaseAuthRecentLoginRequiredException) {
            val user = getUserCredentials()
            if (user.id.isNotEmpty()) {
                val token = accountDataSource.fetchTokenResult().getOrNull()
                middlewareDataSource.deleteUser(user.id, token = token?.token)
            }
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
        }
        Timber.d("Error: ${it.message.toString()}", it)
    }

    override fun getAuthState(): Flow<AuthState> = authState

    /**
     * Read from the auth service on every call, unlike userState, which holds the last loaded
     * value.
     */
    override fun getUserCredentials() = accountDataSource.currentUserCredentials()

     /**
      * Read at construction; authState reloads it on every local-data change, so login and logout update it.
      */
     override fun getUserState(): MutableStateFlow<UserCredentials> = userState

    /**
     * Same flow as validateOtp, but tokenProvider is not invoked.
     */
    override suspend fun socialMediaLogin(firebaseCredential: AuthCredential): Result<Unit> {
        return accountDataSource.signInWithCredential(firebaseCredential).mapCatching { account ->
            Analytics.get().track(LoginEvent)
            localUserAuthDataSource.updateUser(account)
        }
    }

    /**
     * tokenProvider runs before the login call, outside any Result wrapper. mapCatching with an
     * empty block discards the login value to give Result<Unit>, and no account is stored locally.
     */
    override suspend fun svodValidateOtp(phoneNumber: String, otp: String): Result<Unit> {
        tokenProvider()
        return accountDataSource.loginSvod(phoneNumber, otp).mapCatching { }
    }

    override suspend fun setFullPhoneNumber(phoneNumber: String): Result<Unit> = runCatching {
        localUserAuthDataSource.setFullPhoneNumber(phoneNumber)

    }

    /**
     * The device is registered only when the ID token fetch succeeds. A fetch failure is logged
     * and swallowed, so the caller gets no signal.
     */
    override suspend fun postNotificationToken(deviceInfo: DeviceInfo) {
        accountDataSource.fetchIdToken().fold(
            onSuccess = {
                accountDataSource.registerDevice(deviceInfo, it!!)
                Unit
            }, onFailure = {
                Timber.d("Error: ${it.message.toString()}", it)
            }
        )
    }

    /**
     * Returns true only when the fetch succeeds with a non-null result whose token is non-null. A
     * fetch failure is logged and reported as false.
     */
    override suspend fun getFirebaseToken(): Boolean =
        accountDataSource.fetchTokenResult().fold(
            onSuccess = {
                it?.token != null
            }, onFailure = {
                Timber.d("Error: ${it.message.toString()}", it)
                false
            }
        )

}
