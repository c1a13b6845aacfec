/*
 * Names an analytics event as a play and merges in the view model's analytics parameters when
 * present.
 */
package player.ui

import analytics.AnalyticsEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class PlayTracker(
  private val viewModel: BrightcoveViewModel
) : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "playback.play"
    event.parameters?.putAll(viewModel.analyticsParams)
  }
}
