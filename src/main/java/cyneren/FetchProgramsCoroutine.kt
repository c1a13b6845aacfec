/*
 * Loads programs for one channel and time range. It first marks that channel selected and empties
 * the list, then hands every emitted result to FetchProgramsCollector.
 */
package cyneren

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

internal suspend fun fetchPrograms(viewModel: ProgramListViewModel, channelId: String, startTime: Long, endTime: Long) {
    // This is -1 when channelId is not among the loaded channels, and that value is stored as the
    // selection.
    val channelIndex = viewModel.uiState.value.channels.indexOfFirst { it.id == channelId }
    viewModel.uiState.update {
        it.copy(
            programs = listOf(),
            selectedChannelIndex = channelIndex
        )
    }

    viewModel.useCase(channelId, startTime, endTime)
        .collect(FetchProgramsCollector(viewModel))
}
