/*
 * Declares the account operations as suspending calls whose outcome comes back wrapped in a
 * Result, apart from the token calls. Auth state is observed as a Flow, while the user's
 * credentials are offered both as a single current value and as a state flow.
 */
package repository

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * The signed-in user's account: login by SMS code or social credential, logout, deletion and the
 * user's credentials and auth state.
 */
interface AccountRepository {
    suspend fun validateNumber(phoneNumber: String, countryCode: String): Result<SendSMSResponse>

    suspend fun validateOtp(verificationID: String, phoneNumber: String): Result<Unit>

    suspend fun logout(): Result<Unit>

    suspend fun deleteUser(): Result<Unit>

    fun getAuthState(): Flow<AuthState>

    fun getUserCredentials(): UserCredentials

    /**
     * Unlike getUserCredentials, which returns one value, this hands out a MutableStateFlow, so
     * holders can both observe the credentials and write them.
     */
    fun getUserState(): MutableStateFlow<UserCredentials>

    suspend fun socialMediaLogin(firebaseCredential: AuthCredential): Result<Unit>

    /**
     * Takes the code itself together with the phone number, where validateOtp takes a verification
     * id instead.
     */
    suspend fun svodValidateOtp(phoneNumber: String, otp: String): Result<Unit>

    suspend fun setFullPhoneNumber(phoneNumber: String): Result<Unit>

    suspend fun postNotificationToken(deviceInfo: DeviceInfo)

    suspend fun getFirebaseToken(): Boolean
}
