package app.usecase

/**
 * Removes a download from the device.
 */
interface DownloadsUseCase {
    suspend fun deleteDownload(id: String)
}
