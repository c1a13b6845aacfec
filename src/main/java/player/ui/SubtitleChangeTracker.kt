/*
 * Names an analytics event as a subtitle change and records a language looked up in the view
 * model's current subtitle list.
 */
package player.ui

import analytics.AnalyticsEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class SubtitleChangeTracker(
    private var index: Int,
    private val viewModel: BrightcoveViewModel,
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "subtitles.change"
        
        // Treats -1 as no track. Any other index must be within subtitleTracks when the event
        // fires.
        val currentLang = if (index == -1) {
            "N/A"
        } else {
            viewModel.uiState.value.subtitleTracks[index]
        }
        
        event.param("currentLanguage", currentLang)
        event.param("selectedLanguage", currentLang)
    }
}
