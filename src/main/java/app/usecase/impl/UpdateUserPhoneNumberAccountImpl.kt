/*
 * Sets the account's full phone number through the account repository, passing the number on
 * without validating or formatting it.
 */
package app.usecase.impl

import repository.AccountRepository
import app.usecase.UpdatePhoneNumberUseCase

class UpdateUserPhoneNumberAccountImpl(
    private val accountRepository: AccountRepository
) : UpdatePhoneNumberUseCase {
    override suspend fun invoke(phoneNumber: String): Result<Unit> =
        accountRepository.setFullPhoneNumber(phoneNumber)
}
