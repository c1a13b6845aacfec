/*
 * Stateless filler that names an analytics event as a go-back button click.
 */
package player.ui

import analytics.AnalyticsEvent

object GoBackClickTracker2 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "goback-button.click"
    }
}
