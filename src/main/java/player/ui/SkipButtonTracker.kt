/*
 * Names an analytics event as a skip-button click and adds no parameters.
 */
package player.ui

import analytics.AnalyticsEvent

object SkipButtonTracker : (AnalyticsEvent) -> Unit {
  override fun invoke(event: AnalyticsEvent) {
    event.name = "skip-button.click"
  }
}
