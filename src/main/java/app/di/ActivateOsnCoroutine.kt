/*
 * Drives the OSN activation flags through one request: isActivating is set before
 * activateOsnAccount runs and is cleared on either outcome, and isActivationError reports a false
 * result or a failed call.
 */
package app.di

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.isp.ISPActivationEffect
import tv.accedo.elevate.domain.model.isp.ISPActivationState

suspend fun ElevateViewModel.activateOsnClicked() {
    _ispActivationState.update { it.copy(isActivating = true) }
    activateOsnAccount()
        .onSuccess { result ->
            if (result) {
                // The success effect goes out before isActivating is cleared; a false result sends
                // no effect.
                ispResponseChannel.send(ISPActivationEffect.OnOsnActivationSuccess)
            }
            _ispActivationState.update {
                it.copy(isLoading = false, isActivating = false, isActivationError = !result)
            }
        }
        .onFailure {
            // On failure the state is replaced, not copied
            _ispActivationState.update {
                ISPActivationState(isActivating = false, isActivationError = true)
            }
        }
}
