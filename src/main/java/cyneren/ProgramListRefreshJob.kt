package cyneren

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

class ProgramListRefreshJob(val viewModel: ProgramListViewModel) {
    suspend fun run() {
        val uiState = viewModel.uiState
        // The fetch runs in viewModelScope, so a newer state cancels only the join wait, not the
        // running fetch.
        // Only a new channel, day or guide window fetches again (a new day finds its starting
        // program); the state the fetch itself writes does not (every fetch would otherwise start
        // the next one).
        FilteredFlow(uiState).distinctUntilChanged { old, new ->
            old.selectedChannelId == new.selectedChannelId && old.selectedDate == new.selectedDate &&
                old.epgStartDay == new.epgStartDay && old.epgEndDay == new.epgEndDay
        }.collectLatest { it ->
            viewModel.viewModelScope.launch {
                fetchPrograms(viewModel, it.selectedChannelId, it.epgStartDay.toEpochMillis(), it.epgEndDay.toEpochMillis())
            }.join()
        }
    }
}
