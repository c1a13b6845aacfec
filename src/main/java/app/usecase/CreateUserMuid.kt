package app.usecase

import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * Use case implemented by CreateUserMuidImpl.
 */
interface CreateUserMuid {
    suspend operator fun invoke(): Result<MuidResponse>
}
