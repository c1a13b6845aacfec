/*
 * Fetches the user's MUID by delegating to the repository's updateUserMuid.
 */
package app.usecase

import accountrepository.LocalMuidRepository
import repository.MuidRepository
import tv.accedo.elevate.domain.model.muid.MuidResponse

class MuidUpdater(
    private val muidService: MuidRepository,
) : MuidUpdaterInterface {
    override suspend fun fetchUserMuid(): Result<MuidResponse> {
        // Throws ClassCastException unless the repository is a LocalMuidRepository.
        return (muidService as LocalMuidRepository).updateUserMuid()
    }
}
