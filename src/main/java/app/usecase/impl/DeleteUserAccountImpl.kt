/*
 * Deletes the user's account by delegating to the repository and returning its Result unchanged.
 */
package app.usecase.impl

import repository.AccountRepository
import app.usecase.DeleteUserAccount

class DeleteUserAccountImpl(
    private val accountRepository: AccountRepository,
) : DeleteUserAccount {

    override suspend fun invoke(): Result<Unit> {
        return accountRepository.deleteUser()
    }
}
