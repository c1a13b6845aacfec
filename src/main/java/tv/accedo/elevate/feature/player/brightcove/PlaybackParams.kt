package tv.accedo.elevate.feature.player.brightcove

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.content.Context
import tv.accedo.elevate.domain.model.MediaAsset

/** The asset's own analytics params for the player's events: its id, title and playback URL. */
internal fun playbackParams(asset: MediaAsset): Map<String, String> = mapOf(
    "contentId" to asset.id,
    "title" to asset.title,
    "playbackUrl" to asset.media,
)

/** Reports that the player opened, for live or on-demand content. */
@Suppress("UNUSED_PARAMETER")
internal fun AnalyticsTracker.trackPlayerOpened(context: Context, isLive: Boolean) {
    trackEvent(AnalyticsEvent().apply {
        name = "player.open"
        param("isLive", isLive)
    })
}
