/*
 * Names an analytics event as a pause and merges in the view model's analytics parameters when
 * present.
 */
package player.ui

import analytics.AnalyticsEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class PauseTracker(
  private val viewModel: BrightcoveViewModel
) : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "playback.pause"
    event.parameters?.putAll(viewModel.analyticsParams)
  }
}
