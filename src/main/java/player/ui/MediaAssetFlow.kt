/*
 * Maps each player view state to the asset of its media, emitting null when the state has no
 * media. Every state yields exactly one emission, so repeated states are passed on unchanged.
 */
package player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.MediaAsset

class MediaAssetFlow constructor(
    private val upstream: Flow<PlayerViewState>
) : Flow<MediaAsset?> {

    override suspend fun collect(collector: FlowCollector<MediaAsset?>) {
        upstream.collect(Collector(collector))
    }

    class Collector constructor(
        private val downstream: FlowCollector<MediaAsset?>
    ) : FlowCollector<PlayerViewState> {
        override suspend fun emit(value: PlayerViewState) {
            downstream.emit(value.media?.asset)
        }
    }
}
