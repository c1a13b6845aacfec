/*
 * Deletes the Muid by delegating to MuidRepository.deleteMuid; the repository's Result is passed
 * back as is.
 */
package app.usecase.impl

import repository.MuidRepository
import app.usecase.DeleteMuid

class DeleteMuidImpl(
    private val muidRepository: MuidRepository
) : DeleteMuid {
    override suspend fun invoke(): Result<Unit> {
        return muidRepository.deleteMuid()
    }
}
