/*
 * Validates an OTP for a phone number with the account service under the "svod" type, returning
 * the raw authentication response, or the logged error, as a Result.
 */
package account.datasource

import app.login.model.AuthenticationResponse
import timber.log.Timber

internal class SvodValidateOtpContinuation(
    private val otp: String,
    private val phone: String,
    private val dataSource: AccountDataSourceImpl
) {
    suspend operator fun invoke(): Result<AuthenticationResponse> {
        return try {
            Result.success(dataSource.accountService.validateOtp(phone, otp, "svod"))
        } catch (e: Throwable) {
            Timber.d("Error: ${e.message}", e)
            Result.failure(e)
        }
    }
}
