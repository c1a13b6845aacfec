package app.di

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.isp.ISPActivationEffect
import tv.accedo.elevate.domain.model.isp.ISPActivationState

suspend fun ElevateViewModel.activateOsnClicked() {
    // Both outcomes below clear isActivating.
    ispActivationStateFlow.update { it.copy(isActivating = true) }
    mediaRepository.activateOsnAccount()
        .onSuccess { result ->
            if (result) {
                // The success effect is sent only when the call succeeds and returns true.
                ispResponseChannel.send(ISPActivationEffect.OnOsnActivationSuccess)
            }
            ispActivationStateFlow.update {
                it.copy(isLoading = false, isActivating = false, isActivationError = !result)
            }
        }
        .onFailure {
            // On failure the state is replaced, not copied
            ispActivationStateFlow.update {
                // Fields not passed here fall back to ISPActivationState defaults.
                ISPActivationState(isActivating = false, isActivationError = true)
            }
        }
}
