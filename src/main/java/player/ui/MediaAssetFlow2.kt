/*
 * Narrows a player view state flow to the asset of its current media, or null, by collecting
 * through a MediaAssetCollector.
 */
package player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.MediaAsset

internal class MediaAssetFlow2(
    private val upstream: Flow<PlayerViewState>,
) : Flow<MediaAsset?> {
    override suspend fun collect(collector: FlowCollector<MediaAsset?>) {
        upstream.collect(MediaAssetCollector(collector))
    }
}
