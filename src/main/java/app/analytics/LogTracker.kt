package app.analytics

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.app.Application
import android.util.Log
import model.LogLevel
import settings.TrackingSettings
import timber.log.Timber

/**
 * A tracker that writes the events it [accepts] to the log under its tag, with the user's MUID.
 * Enabled while tracking is on in [TrackingSettings]; [setLogLevel] takes a [LogLevel] level.
 */
abstract class LogTracker(protected val application: Application, private val tag: String) : AnalyticsTracker {
    private var muid: String = ""
    private var logLevel: Int = LogLevel.debug.level

    protected abstract fun accepts(event: AnalyticsEvent): Boolean

    override fun start() {
        Timber.tag(tag).d("started")
    }

    override fun trackEvent(event: AnalyticsEvent) {
        if (accepts(event)) write(Log.INFO, LogLevel.info, event)
    }

    /**
     * Errors are the error tracker's; the others drop them.
     */
    override fun trackError(event: AnalyticsEvent) = Unit

    override fun setMuid(muid: String) {
        this.muid = muid
    }

    override fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
    }

    override fun isEnabled(): Boolean = TrackingSettings.isTrackingEnabled(application)

    protected fun write(priority: Int, level: LogLevel, event: AnalyticsEvent) {
        if (level.level > logLevel) return
        val title = event.name.ifEmpty { event.action.orEmpty() }
        Timber.tag(tag).log(priority, event.error, "%s type=%s muid=%s %s", title, event.type, muid, event.parameters)
    }
}
