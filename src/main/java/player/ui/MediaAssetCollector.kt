/*
 * Maps each player view state to its media's asset and passes it on, emitting null when the state
 * has no media.
 */
package player.ui

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.MediaAsset

internal class MediaAssetCollector(
    private val collector: FlowCollector<MediaAsset?>,
) : FlowCollector<PlayerViewState> {
    override suspend fun emit(value: PlayerViewState) {
        collector.emit(value.media?.asset)
    }
}
