/*
 * Fills an analytics event as a share action, recording the share level passed through c_2.a and
 * the shared asset's id.
 */
package analytics

import android.support.v4.media.c_2
import tv.accedo.elevate.domain.model.MediaAsset
import analytics.AnalyticsEvent

internal class ShareActionTracker(private val level: Int, private val asset: MediaAsset) :
    (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.action = "action.share"
        event.param("shareLevel", c_2.a(level))
        event.param("contentId", asset.id)
    }
}
