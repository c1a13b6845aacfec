package usecase

/** Checks the SMS sign-in code for a full phone number; implemented by OtpValidationImpl. */
interface OtpValidation {
    suspend fun validateOtp(phone: String, otp: String): Result<Unit>
}
