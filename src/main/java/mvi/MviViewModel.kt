package mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of the screens' view models: a screen reads its [State] from [getState] and sends its
 * [Event]s to [processEvent]. [Effect] is the type of the one-off effects a view model emits.
 */
abstract class MviViewModel<State, Event, Effect> : ViewModel() {
    abstract fun getState(): StateFlow<State>

    /**
     * Handles an event of the screen; view models without events keep this no-op.
     */
    open fun processEvent(event: Event) {}
}
