package app.usecase.impl

import repository.AccountRepository
import app.usecase.RefreshUserToken

class RefreshUserTokenImpl(
    private val accountRepository: AccountRepository
) : RefreshUserToken {
    /**
     * Refreshes the signed-in user's token: true when a token came back.
     */
    override suspend fun invoke(): Result<Boolean> {
        return runCatching { accountRepository.getFirebaseToken() }
    }
}
