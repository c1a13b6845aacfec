package app.usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.AuthState

/**
 * Use case implemented by AuthStateUseCaseImpl.
 */
interface AuthStateUseCase {
    fun getAuthState(): Flow<AuthState>
}
