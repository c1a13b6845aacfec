package app.usecase.impl

import repository.AccountRepository
import app.usecase.RefreshUserToken

class RefreshUserTokenImpl(
    private val accountRepository: AccountRepository
) : RefreshUserToken {
    /**
     * Fetches the user's Firebase token again; the result says whether a token came back.
     */
    override suspend fun invoke(): Result<Boolean> {
        return runCatching { accountRepository.getFirebaseToken() }
    }
}
