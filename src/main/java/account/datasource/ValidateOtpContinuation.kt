/*
 * Validates an OTP with the account service, passes the returned custom token to the data source's
 * firebaseManager, and yields the user info it returns as a Result.
 */
package account.datasource

import timber.log.Timber
import tv.accedo.elevate.domain.model.account.IntermediateFirebaseUserInfo

internal class ValidateOtpContinuation(
    private val otp: String,
    private val phone: String,
    private val dataSource: AccountDataSourceImpl
) {
    suspend operator fun invoke(): Result<IntermediateFirebaseUserInfo> {
        return try {
            val response = dataSource.accountService.validateOtp(phone, otp, "svod")
            // The !! turns a null from authenticateWithCustom into an exception, which the catch
            // reports as a failure.
            Result.success(dataSource.firebaseManager.authenticateWithCustom(response.customToken)!!)
        } catch (e: Throwable) {
            Timber.d("Error: ${e.message}", e)
            Result.failure(e)
        }
    }
}
