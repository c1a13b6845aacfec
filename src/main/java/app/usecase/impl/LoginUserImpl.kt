/*
 * Starts phone login by passing the number and country code to the account repository, returning
 * its SMS response result.
 */
package app.usecase.impl

import app.usecase.LoginUser
import repository.AccountRepository
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class LoginUserImpl(
    private val accountRepository: AccountRepository,
) : LoginUser {
    override suspend fun loginUser(phoneNumber: String, countryCode: String): Result<SendSMSResponse> =
        accountRepository.validateNumber(phoneNumber, countryCode)
}
