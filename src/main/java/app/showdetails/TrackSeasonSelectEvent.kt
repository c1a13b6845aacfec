/*
 * Fills the given analytics event with the name season.select and the season's id and title.
 */
package app.showdetails

import analytics.AnalyticsEvent
import tv.accedo.elevate.domain.model.Season

internal class TrackSeasonSelectEvent(
    private val season: Season,
) : (AnalyticsEvent) -> Unit {
    override fun invoke(track: AnalyticsEvent) {
        track.name = "season.select"
        // The season id is sent under the contentId key.
        track.put("contentId", season.id)
        track.put("title", season.title)
    }
}
