/*
 * Takes each result of a program fetch and writes it into the view model's UI state. On success it
 * stores the list, clears the error flag and picks the index of the program to start from. On
 * failure it only raises the error flag, so programs already in the state stay in place.
 */
package cyneren

import java.time.ZoneOffset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

internal class FetchProgramsCollector(
    private val viewModel: ProgramListViewModel
) : FlowCollector<Result<List<Program>>> {
    override suspend fun emit(result: Result<List<Program>>) {
        val programList = result.getOrNull()
        when (result.exceptionOrNull()) {
            null -> {
                // Today: the program airing now; other days: the program airing at midnight UTC
                val startingPosition = programList!!.indexOfFirst {
                    if (viewModel.uiState.value.selectedDate.dayOfYear == viewModel.currentDate.dayOfYear) {
                        // The range includes the start and excludes the end, so a program ending
                        // at exactly the current millisecond loses to the one starting then.
                        System.currentTimeMillis() in it.startTime..<it.endTime
                    } else {
                        viewModel.uiState.value.selectedDate.atStartOfDay()
                            .toInstant(
                                ZoneOffset.UTC
                            ).toEpochMilli() in it.startTime..<it.endTime
                    }
                }

                viewModel.uiState.update {
                    it.copy(
                        programs = programList,
                        startingProgramIndex = startingPosition,
                        isError = false
                    )
                }
            }

            else -> {
                // The failure branch copies only isError, so programs and startingProgramIndex
                // keep their earlier values.
                viewModel.uiState.update { state ->
                    state.copy(isError = true)
                }
            }
        }
    }
}
