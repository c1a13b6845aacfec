/*
 * Holds the program guide's state in a state flow, seeded with a guide window around the moment
 * the view model is created. It also launches an init job and a refresh job, and each job receives
 * this view model. Channel selection stores the chosen channel's id and tracks an analytics event.
 * Date selection stores the date, and date updates are ignored.
 */
package tv.accedo.elevate.feature.cyneren

import analytics.Analytics2 as Analytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mvi.MviViewModel
import cyneren.ProgramListRefreshJob
import cyneren.ProgramListViewModelInitJob
import cyneren.ProgramListViewState
import usecase.GetContentUseCase
import app.usecase.ProgramsUseCase
import java.time.LocalDateTime

class ProgramListViewModel(
    internal val repository: GetContentUseCase,
    internal val useCase: ProgramsUseCase
) : MviViewModel<ProgramListViewState, ProgramListAction, Unit>(){

    /**
     * This is captured once at construction, so the guide window does not move while the view
     * model lives.
     */
    internal val currentDate = LocalDateTime.now()

 /* set the starting day and ending day of the EPG by setting the number of past and future days to show */

    private val daysAhead = 3L
    private val daysBehind= 2L

    /**
     * This starts from the empty state and is exposed read-only through getState.
     */
    internal val uiState = MutableStateFlow(ProgramListViewState.EMPTY)

    init {
        // The window runs from midnight two days back to 23:59 three days ahead. Created on day D
        // at any hour, it spans D−2 at 00:00 to D+3 at 23:59.
        uiState.update {
            it.copy(
                epgStartDay = currentDate.minusDays(daysBehind).toLocalDate().atStartOfDay(),
                epgEndDay = currentDate.plusDays(daysAhead).toLocalDate().atTime(23, 59)
            )
        }

        // The two jobs run in separate coroutines, so neither waits for the other, and both stop
        // when the view model's scope is cancelled.
        viewModelScope.launch {
            ProgramListViewModelInitJob(viewModel = this@ProgramListViewModel).run()
        }

        viewModelScope.launch {
            ProgramListRefreshJob(viewModel = this@ProgramListViewModel).run()
        }
    }

    override fun getState(): StateFlow<ProgramListViewState> {
        return uiState
    }

    /** A tab or page shown selects its channel; a date picked becomes the guide's selected day. */
    override fun processEvent(event: ProgramListAction) {
        when (event) {
            is ProgramListAction.SelectChannel -> selectChannel(event.channelIndex)
            is ProgramListAction.SelectDate -> uiState.update { it.copy(selectedDate = event.date) }
            is ProgramListAction.UpdateDate -> Unit
        }
    }

    fun selectChannel(index: Int) {
        // An index outside the loaded channel list throws here, before the state or analytics is
        // touched.
        val channel = uiState.value.channels[index]
        uiState.update {
            it.copy(
                selectedChannelId = channel.id
            )
        }

        // The channel title is sent under two keys, channelName and title.
        Analytics.instance().track {
            name = "action.click.channel"
            put("channelName", channel.title)
            put("title", channel.title)
        }
    }
}
