package app.usecase.impl

import repository.AccountRepository
import app.usecase.RefreshUserToken

class RefreshUserTokenImpl(
    private val accountRepository: AccountRepository
) : RefreshUserToken {
    /**
     * Delegates directly; repository failures come back without mapping or retry.
     */
    override suspend fun invoke(): Result<Boolean> {
        return accountRepository.refreshUserToken()
    }
}
