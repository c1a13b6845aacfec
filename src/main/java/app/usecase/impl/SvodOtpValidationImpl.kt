/*
 * OTP validation use case passing phone and code to the account repository.
 */
package app.usecase.impl

import app.usecase.SvodOtpValidation
import repository.AccountRepository

class SvodOtpValidationImpl(
    private val accountRepository: AccountRepository,
) : SvodOtpValidation {
    override suspend fun validateOtp(phone: String, otp: String) =
        accountRepository.svodValidateOtp(phone, otp)
}
