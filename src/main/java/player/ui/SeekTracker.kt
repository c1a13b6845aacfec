package player.ui

import analytics.AnalyticsEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Reports a finished seek, with the view model's parameters as read at tracking time.
 */
class SeekTracker(
  private val viewModel: BrightcoveViewModel
) : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "playback.seek"
    event.parameters?.putAll(viewModel.analyticsParams)
  }
}
