/*
 * Loads channels into the view model's UI state, setting isLoading first. Each result clears
 * isLoading; success stores the channels, sets the scrolling date and selects channel 0, while
 * failure sets isError.
 */
package cyneren

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

class ProgramListViewModelInitJob(val viewModel: ProgramListViewModel) {
    suspend fun run() {
        val uiState = viewModel.uiState
        uiState.update { s ->
            s.copy(isLoading = true)
        }
        val repository = viewModel.repository
        // Handles every emission, so a later success after a failure clears isError; run returns
        // only when the channel flow completes.
        repository.getChannels().collect { result ->
            result.fold(
                onSuccess = { channels ->
                    uiState.update { s ->
                        s.copy(isLoading = false, isError = false, channels = channels, scrollingDate = viewModel.currentDate.toLocalDate())
                    }
                    viewModel.selectChannel(0)
                },
                onFailure = {
                    uiState.update { s ->
                        s.copy(isLoading = false, isError = true)
                    }
                },
            )
        }
    }
}
