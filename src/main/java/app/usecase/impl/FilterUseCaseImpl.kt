/*
 * Lists one show's downloaded episodes as a flow built from the offline downloads' clearAsset and
 * the show id.
 */
package app.usecase.impl

import app.offline.DownloadEpisodesFlow
import app.offline.OfflineDownloads
import app.usecase.FilterUseCase
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

class FilterUseCaseImpl(private val offlineDownloads: OfflineDownloads) : FilterUseCase {
    /**
     * Each call builds a new DownloadEpisodesFlow; nothing is kept between calls.
     */
    override fun showDownloads(showId: String): Flow<List<DownloadItemEpisode>> =
        DownloadEpisodesFlow(offlineDownloads.clearAsset, showId)
}
