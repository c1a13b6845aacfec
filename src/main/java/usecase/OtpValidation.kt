package usecase

/**
 * Checks the SMS code sent to the user's full phone number (implemented by OtpValidationImpl).
 */
interface OtpValidation {
    suspend fun validateOtp(phone: String, otp: String): Result<Unit>
}
