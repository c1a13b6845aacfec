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
            // A failed or token-less fetch is not fatal: the OTP is still sent with an empty
            // access token.
            val accessToken = dataSource.fetchTokenResult().getOrNull()?.token ?: ""
            Result.success(dataSource.accountService.verifySvodOtp(otp, phone, accessToken))
        } catch (e: Throwable) {
            Timber.d("Error: ${e.message}", e)
            Result.failure(e)
        }
    }
}
