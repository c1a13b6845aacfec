package app.usecase

/**
 * Use case implemented by SvodOtpValidationImpl.
 */
interface SvodOtpValidation {
    suspend fun validateOtp(phone: String, otp: String): Result<Unit>
}
