package app.usecase.impl

import repository.AccountRepository
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * The signed-in user's account details, as the settings screen reads them.
 */
class AccountUseCaseImpl(
    private val accountRepository: AccountRepository
) {
    fun getCurrentUser(): UserCredentials = accountRepository.getUserCredentials()
}
