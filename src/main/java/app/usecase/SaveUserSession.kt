package app.usecase

import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * Use case implemented by SaveUserSessionImpl.
 */
interface SaveUserSession {
    suspend operator fun invoke(): Result<SessionResponse>
}
