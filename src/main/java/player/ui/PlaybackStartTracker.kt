package player.ui

import analytics.AnalyticsEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Reports the start of playback of a video, with the view model's parameters as read at tracking time.
 */
class PlaybackStartTracker(
  private val viewModel: BrightcoveViewModel
) : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "playback.start"
    event.parameters?.putAll(viewModel.analyticsParams)
  }
}
