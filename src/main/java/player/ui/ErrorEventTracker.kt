/*
 * Marks an analytics event as an error, attaching the constructor's exception.
 */
package player.ui

import analytics.AnalyticsEvent

class ErrorEventTracker(private val error: Exception) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "error"
        event.error = error
    }
}
