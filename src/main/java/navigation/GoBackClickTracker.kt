package navigation

import analytics.AnalyticsEvent

/** Names the analytics event sent for a click on the back button. */
object GoBackClickTracker : (AnalyticsEvent) -> Unit {
    /**
     * Mutates the given event in place by setting its name.
     */
    override fun invoke(event: AnalyticsEvent) {
        event.name = "goback-button.click"
    }
}
