package analytics

/**
 * A destination of analytics events (a log, an analytics service). The [Analytics2] facade hands
 * every event to each registered tracker that is enabled.
 */
interface AnalyticsTracker {
    fun start()

    fun trackEvent(event: AnalyticsEvent)

    fun trackError(event: AnalyticsEvent)

    fun setMuid(muid: String)

    fun setLogLevel(logLevel: Int)

    fun isEnabled(): Boolean
}
