/*
 * Delegates to MuidRepository.deleteMuidLocally, a separate call from deleteMuid, and passes its
 * Result<Unit> straight through.
 */
package app.usecase.impl

import repository.MuidRepository
import app.usecase.DeleteMuidLocally

class DeleteMuidLocallyImpl(
    private val muidRepository: MuidRepository
) : DeleteMuidLocally {
    override suspend fun invoke(): Result<Unit> {
        return muidRepository.deleteMuidLocally()
    }
}
