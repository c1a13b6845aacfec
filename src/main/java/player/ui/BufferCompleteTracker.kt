/*
 * Names an analytics event as buffer complete and adds the view model's analytics parameters, but
 * only if the event has a parameter map.
 */
package player.ui

import analytics.AnalyticsEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class BufferCompleteTracker(
  private val viewModel: BrightcoveViewModel
) : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "playback.bufferComplete"
    event.parameters?.putAll(viewModel.analyticsParams)
  }
}
