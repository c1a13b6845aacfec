package app.usecase.impl

import repository.AccountRepository
import usecase.OtpValidation

class OtpValidationImpl(
    private val accountRepository: AccountRepository,
) : OtpValidation {
    /**
     * Checks the SMS code sent to the full phone number; the repository signs in on success.
     */
    override suspend fun validateOtp(phone: String, otp: String): Result<Unit> =
        accountRepository.validateOtp(otp, phone)
}
