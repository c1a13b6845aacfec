/*
 * Turns an asset flow into a Unit flow: each collection wraps the collector in a new
 * AdParamsCollector, which updates the ad tag URL before every emission.
 */
package player.ui

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

internal class AdParamsFlow(
    private val upstream: Flow<MediaAsset?>,
    private val viewModel: BrightcoveViewModel,
    private val context: Context,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(AdParamsCollector(collector, viewModel, context))
    }
}
