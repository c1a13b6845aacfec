package cyneren

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

class ProgramListRefreshJob(val viewModel: ProgramListViewModel) {
    suspend fun run() {
        val uiState = viewModel.uiState
        // The fetch runs in viewModelScope, so a newer state cancels only the join wait, not the
        // running fetch.
        FilteredFlow(uiState).collectLatest { it ->
            viewModel.viewModelScope.launch {
                fetchPrograms(viewModel, it.selectedChannelId, it.epgStartDay.toEpochMillis(), it.epgEndDay.toEpochMillis())
            }.join()
        }
    }
}
