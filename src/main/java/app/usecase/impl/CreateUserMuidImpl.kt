/*
 * Use case that creates a user Muid by forwarding to MuidRepository.createUserMuid and returning
 * its Result unchanged.
 */
package app.usecase.impl

import repository.MuidRepository
import app.usecase.CreateUserMuid
import tv.accedo.elevate.domain.model.muid.MuidResponse

class CreateUserMuidImpl(
    private val muidRepository: MuidRepository
) : CreateUserMuid {
    override suspend fun invoke(): Result<MuidResponse> {
        return muidRepository.createUserMuid()
    }
}
