/*
 * Acts as a function value that fills an analytics event with the recommendations click name and
 * the asset's id and title.
 */
package movie.details

import analytics.AnalyticsEvent
import tv.accedo.elevate.domain.model.Asset

internal class RecommendationClickTracker(
    private val asset: Asset,
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "recommendations.click"
        event.param("contentId", asset.id)
        event.param("title", asset.title)
    }
}
