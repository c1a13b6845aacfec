package player.ui

import analytics.AnalyticsEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Reports the start of a seek, with the view model's parameters as read at tracking time.
 */
class SeekStartTracker(
  private val viewModel: BrightcoveViewModel
) : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "playback.seekStart"
    event.parameters?.putAll(viewModel.analyticsParams)
  }
}
