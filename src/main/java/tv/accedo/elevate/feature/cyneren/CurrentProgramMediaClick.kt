/*
 * On click, finds the first program airing now and passes it to the media callback as media. If no
 * program is airing, nothing happens.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.runtime.State
import cyneren.ProgramListViewState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createMedia

class CurrentProgramMediaClick(
    private val state: State<ProgramListViewState>,
    private val onMediaSelected: (Media) -> Unit
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // The start time counts as airing and the end time does not, so a program ending exactly
        // now is skipped.
        getProgramListValue(state).programs
            .firstOrNull { now < it.endTime && it.startTime <= now }
            ?.let { onMediaSelected(createMedia(it)) }
    }
}
