package app.usecase

import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * Refreshes the user's MUID; implemented by MuidUpdater.
 */
interface MuidUpdaterInterface {
    suspend fun fetchUserMuid(): Result<MuidResponse>
}
