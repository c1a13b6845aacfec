package app.analytics.error

import analytics.AnalyticsEvent
import android.app.Application
import android.util.Log
import app.analytics.LogTracker
import io.sentry.Sentry
import model.LogLevel

/**
 * Errors: everything sent through trackError and the events of type or name "error" or carrying a
 * throwable. A throwable is also reported to Sentry.
 */
class ErrorTracker(application: Application) : LogTracker(application, "ErrorTracker") {
    override fun accepts(event: AnalyticsEvent): Boolean =
        event.type == "error" || event.name == "error" || event.error != null

    override fun trackEvent(event: AnalyticsEvent) {
        if (accepts(event)) trackError(event)
    }

    override fun trackError(event: AnalyticsEvent) {
        write(Log.ERROR, LogLevel.error, event)
        event.error?.let { Sentry.captureException(it) }
    }
}
