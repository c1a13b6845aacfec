/*
 * Row click handler that hands the season to the caller, collapses the menu, then sends Analytics2
 * a TrackSeasonSelectEvent built for that season.
 */
package app.showdetails

import androidx.compose.runtime.MutableState
import analytics.Analytics2
import tv.accedo.elevate.domain.model.Season

internal class SeasonSelectAction(
    private val onSeasonSelected: (Season) -> Unit,
    private val season: Season,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSeasonSelected(season)
        expandedState.value = false
        val track = TrackSeasonSelectEvent(season)
        Analytics2.instance().track(track)
    }
}
