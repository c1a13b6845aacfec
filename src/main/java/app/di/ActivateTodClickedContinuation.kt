package app.di

import analytics.Analytics2 as EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.isp.ISPActivationEffect
import tv.accedo.elevate.domain.model.isp.ISPActivationState

/**
 * Runs the TOD activation request and reflects the result in _ispActivationState. Only a true
 * result also logs an event and sends a success effect.
 */
class ActivateTodClickedContinuation(
    private val model: ElevateViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Show the loading state while the activation request runs
        model._ispActivationState.update { it.copy(isTodActivationLoading = true) }
        val result = model.activateTodAccount()
        result.onSuccess { success ->
            if (success) {
                EventLogger.getInstance().log("tod_sport_access_unlock")
                // send suspends until the channel accepts the effect, so the state update below
                // waits for it.
                model.ispResponseChannel.send(ISPActivationEffect.OnTodActivationSuccess)
            }
            // True and false both hide the dialog and clear loading. False is shown as an error.
            model._ispActivationState.update {
                it.copy(
                    isTodSelected = false,
                    isTodActivationLoading = false,
                    isTodActivationError = !success
                )
            }
        }.onFailure {
            // A failure replaces the whole state instead of copying it, so every other field
            // returns to its constructor default.
            model._ispActivationState.update {
                ISPActivationState(isTodActivationLoading = false, isTodActivationError = true)
            }
        }
    }
}
