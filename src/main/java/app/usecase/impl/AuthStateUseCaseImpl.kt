/*
 * Exposes the account repository's authentication-state flow directly, with no mapping, filtering
 * or caching added by this use case.
 */
package app.usecase.impl

import repository.AccountRepository
import app.usecase.AuthStateUseCase
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.AuthState

class AuthStateUseCaseImpl(
    private val accountRepository: AccountRepository,
) : AuthStateUseCase {
    override fun getAuthState(): Flow<AuthState> {
        return accountRepository.getAuthState()
    }
}
