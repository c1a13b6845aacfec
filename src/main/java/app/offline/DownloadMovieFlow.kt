/*
 * Narrows a stream of download maps to the single movie stored under one id. Collecting this flow
 * routes each upstream map through MovieCollector. That collector emits exactly one value per map,
 * so an unchanged movie is emitted again whenever the map is re-emitted.
 */
package app.offline

import tv.accedo.elevate.domain.model.download.DownloadItemMovie

class DownloadMovieFlow(
    val upstream: kotlinx.coroutines.flow.Flow<Map<String, Any?>>,
    val movieId: String?) : kotlinx.coroutines.flow.Flow<DownloadItemMovie?> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<DownloadItemMovie?>) {
    upstream.collect(MovieCollector(collector, movieId))
  }

  class MovieCollector(val collector: kotlinx.coroutines.flow.FlowCollector<DownloadItemMovie?>,
      val movieId: String?) : kotlinx.coroutines.flow.FlowCollector<Map<String, Any?>> {
    // Emits the downloaded movie stored under the id, or null if there is none.
    override suspend fun emit(value: Map<String, Any?>) {
      // A missing key, a null movieId, or an entry of another type all yield null through the safe
      // cast.
      val movie = value[movieId] as? DownloadItemMovie
      collector.emit(movie)
    }
  }
}
