/*
 * Renames each analytics event it is applied to as subtitles.click.
 */
package tv.accedo.elevate.feature.player.brightcove

import analytics.AnalyticsEvent

internal object SubtitlesClickTracker : (AnalyticsEvent) -> Unit {

    override fun invoke(event: AnalyticsEvent) {
        event.name = "subtitles.click"
    }
}
