/*
 * Holds what the program list screen shows: channels, programs, selection indexes and dates, and
 * loading and error flags. An index of -1 means nothing is selected or found.
 */
package cyneren

import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

data class ProgramListViewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val channels: List<Channel> = listOf(),
    val selectedChannelIndex: Int = -1,
    val scrollingDate: LocalDate = LocalDate.now(Clock.systemUTC()),
    val programs: List<Program> = listOf(),
    val startingProgramIndex: Int = -1,
    val selectedChannelId: String = "",
    val selectedDate: LocalDate = LocalDate.now(Clock.systemUTC()),
    val epgStartDay: LocalDateTime = LocalDateTime.now(),
    val epgEndDay: LocalDateTime = LocalDateTime.now()
) {
    companion object {
        /**
         * Defaults are evaluated once, when the companion loads, so EMPTY's dates stay fixed at
         * that moment instead of following the clock.
         */
        val EMPTY: ProgramListViewState = ProgramListViewState()
    }
}
