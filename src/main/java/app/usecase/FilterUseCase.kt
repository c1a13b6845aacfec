package app.usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

/**
 * The downloaded episodes of one show.
 */
interface FilterUseCase {
    fun showDownloads(showId: String): Flow<List<DownloadItemEpisode>>
}
