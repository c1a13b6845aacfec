/*
 * Fills a given analytics event in place, naming it search.click-item and adding the stored
 * asset's id as contentId and its title.
 */
package tv.accedo.elevate.feature.search

import analytics.AnalyticsEvent
import tv.accedo.elevate.domain.model.Asset

class ClickItemTracker(private val asset: Asset) :
    kotlin.Function1<AnalyticsEvent, Unit> {
    
    override fun invoke(event: AnalyticsEvent) {
        event.apply {
            name = "search.click-item"
            put("contentId", asset.id)
            put("title", asset.title)
        }
    }
}
