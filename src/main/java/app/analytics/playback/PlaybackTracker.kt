/*
 * Logs events whose name starts with "playback." at info level; such an event carrying a throwable
 * is logged by the error tracker too.
 */
package app.analytics.playback

import analytics.AnalyticsEvent
import android.app.Application
import app.analytics.LogTracker

/**
 * The player's events (playback.start, playback.pause, playback.seek, ...).
 */
class PlaybackTracker(application: Application) : LogTracker(application, "PlaybackTracker") {
    override fun accepts(event: AnalyticsEvent): Boolean = event.name.startsWith("playback.")
}
