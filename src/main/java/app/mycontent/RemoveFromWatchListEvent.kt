package app.mycontent

import analytics.AnalyticsEvent
import tv.accedo.elevate.domain.model.Asset

/**
 * Event builder passed to track: an asset removed from the watchlist, with its id and title.
 */
internal class RemoveFromWatchListEvent(
    private val asset: Asset,
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "watchlist.remove"
        event.param("contentId", asset.id)
        event.param("title", asset.title)
    }
}
