package analytics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's analytics facade: builds events from tracker blocks and hands them to the registered
 * [AnalyticsTracker]s. Reached through getInstance(), instance(), get() or [getAnalytics].
 */
class Analytics2 private constructor() {
    /**
     * Properties added to every event, set once at app start.
     */
    var properties: Map<String, Any?> = emptyMap()

    /**
     * The trackers every event goes to, registered at app start.
     */
    val trackers: MutableList<AnalyticsTracker> = CopyOnWriteArrayList()

    private fun newEvent(block: AnalyticsEvent.() -> Unit): AnalyticsEvent =
        AnalyticsEvent().apply {
            parameters.putAll(properties)
            block()
        }

    fun track(block: AnalyticsEvent.() -> Unit) {
        val event = newEvent(block)
        trackers.filter { it.isEnabled() }.forEach { it.trackEvent(event) }
    }

    /**
     * Tracks an event that has only a name.
     */
    fun track(name: String) = track { this.name = name }

    fun trackEvent(name: String) = track(name)

    fun log(name: String) = track(name)

    fun logEvent(name: String) = track(name)

    fun trackError(block: AnalyticsEvent.() -> Unit) {
        val event = newEvent(block)
        trackers.filter { it.isEnabled() }.forEach { it.trackError(event) }
    }

    /**
     * Passes the user's MUID to every tracker.
     */
    fun setUserId(userId: String) {
        trackers.forEach { it.setMuid(userId) }
    }

    companion object {
        private val INSTANCE = Analytics2()

        /**
         * Configures the facade (properties, trackers) and starts the trackers it then holds.
         */
        @JvmStatic
        fun analytics(block: Analytics2.() -> Unit): Analytics2 {
            INSTANCE.block()
            INSTANCE.trackers.forEach { it.start() }
            return INSTANCE
        }

        @JvmStatic
        fun getInstance(): Analytics2 = INSTANCE

        @JvmStatic
        fun instance(): Analytics2 = INSTANCE

        @JvmStatic
        fun get(): Analytics2 = INSTANCE
    }
}

fun getAnalytics(): Analytics2 = Analytics2.getInstance()
