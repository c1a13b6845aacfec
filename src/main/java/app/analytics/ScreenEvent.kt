package app.analytics

import analytics.AnalyticsEvent

/**
 * A screen view: the screen's name and its kind (details, login, page, ...).
 */
class ScreenEvent(private val name: String, private val type: String) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = name
        event.type = type
    }
}
