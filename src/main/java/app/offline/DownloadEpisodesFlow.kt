/*
 * Narrows a stream of download maps to the list of episodes for one show. Collecting this flow
 * collects the upstream through ShowEpisodeCollector. For each map the upstream emits, that
 * collector keeps the DownloadItemEpisode values whose showId matches and sends them downstream as
 * one list.
 */
package app.offline

import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

class DownloadEpisodesFlow(val upstream: kotlinx.coroutines.flow.Flow<Map<String, Any?>>, val showId: String)
  : kotlinx.coroutines.flow.Flow<List<DownloadItemEpisode>> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<DownloadItemEpisode>>) {
    upstream.collect(ShowEpisodeCollector(collector, showId))
  }

  class ShowEpisodeCollector(val collector: kotlinx.coroutines.flow.FlowCollector<List<DownloadItemEpisode>>,
      val showId: String) : kotlinx.coroutines.flow.FlowCollector<Map<String, Any?>> {
    // Emits only the downloaded episodes that belong to the given show.
    override suspend fun emit(value: Map<String, Any?>) {
      // Map keys are ignored. Nulls and values of other types are dropped by the type filter, so a
      // map with no matching episodes still emits an empty list.
      val showEpisodes = value.values.filterIsInstance<DownloadItemEpisode>().filter { it.showId == showId }
      collector.emit(showEpisodes)
    }
  }
}
