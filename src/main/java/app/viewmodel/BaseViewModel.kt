package app.viewmodel

import app.event.ViewEvent
import kotlinx.coroutines.flow.StateFlow
import mvi.MviViewModel

/**
 * A screen's view model that exposes its state as [uiState].
 */
abstract class BaseViewModel<State, Action, Event : ViewEvent> : MviViewModel<State, Action, Event>() {
    abstract val uiState: StateFlow<State>

    override fun getState(): StateFlow<State> = uiState
}
