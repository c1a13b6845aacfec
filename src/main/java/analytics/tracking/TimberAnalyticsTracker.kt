/*
 * Implements AnalyticsTracker by only writing each call to Timber at debug level; events, errors,
 * muid and log level go nowhere else. Every message is prefixed with the application's name,
 * package name and this class's simple name. isEnabled is the only method with a result: it reads
 * TrackingSettings with the application context and returns that value.
 */
package analytics.tracking

import analytics.AnalyticsTracker
import analytics.AnalyticsEvent as TrackingEvent
import settings.TrackingSettings
import timber.log.Timber
import tv.accedo.elevate.app.ElevateApplication

class TimberAnalyticsTracker(private val context: ElevateApplication) : AnalyticsTracker {
    private val tag = TimberAnalyticsTracker::class.java.simpleName
    override fun start() {
        Timber.d("${logPrefix()} has started!!")
    }

    override fun trackEvent(event: TrackingEvent) {
        Timber.d("${logPrefix()} trackEvent ${event.name}")
    }

    override fun trackError(event: TrackingEvent) {
        Timber.d("${logPrefix()} trackError ${event.name}")
    }

    override fun setMuid(muid: String) {
        Timber.d("${logPrefix()} setMuid $muid")
    }

    override fun setLogLevel(logLevel: Int) {
        Timber.d("${logPrefix()} log level: $logLevel")
    }

    override fun isEnabled(): Boolean {
        val isEnabled = TrackingSettings.isTrackingEnabled(context)
        Timber.d("${logPrefix()} is enabled $isEnabled")
        return isEnabled
    }

    /**
     * Rebuilt on each log call from applicationInfo, giving
     * name:packageName:TimberAnalyticsTracker; a null applicationInfo.name prints as "null".
     */
    private fun logPrefix() = "${context.applicationInfo.name}:${context.applicationInfo.packageName}:$tag"
}
