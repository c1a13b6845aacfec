/*
 * Marks an analytics event as an error, merging extras into its params if present and attaching
 * the cause.
 */
package moresettings

import analytics.AnalyticsEvent

class TrackErrorBlock(
    private val extras: Map<String, String>,
    private val cause: Throwable
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.type = "error"
        event.params?.putAll(extras)
        event.throwable = cause
    }
}
