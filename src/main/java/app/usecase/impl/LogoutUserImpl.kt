/*
 * Logs the user out through the account repository and returns the repository's Result unchanged.
 */
package app.usecase.impl

import repository.AccountRepository
import app.usecase.LogoutUserUseCase

class LogoutUserImpl(
    private val accountRepository: AccountRepository
) : LogoutUserUseCase {
    override suspend fun invoke(): Result<Unit> =
        accountRepository.logout()
}
