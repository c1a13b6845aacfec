package app.analytics.screen

import analytics.AnalyticsEvent
import android.app.Application
import app.analytics.LogTracker

/**
 * Screen views ([app.analytics.ScreenEvent]: a name and a screen kind); error screens go to the
 * error tracker.
 */
class ScreenTracker(application: Application) : LogTracker(application, "ScreenTracker") {
    override fun accepts(event: AnalyticsEvent): Boolean =
        event.type != null && event.type != "error" && event.error == null
}
