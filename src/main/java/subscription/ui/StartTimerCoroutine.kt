/*
 * Counts the view model's timerValue down by one each second after a short start delay, then
 * cancels the view model's job and turns startCountDown off.
 */
package subscription.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class StartTimerCoroutine(private val viewModel: SubscriptionsViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(100)
        if (!scope.isActive) return
        // With timerValue 2 it becomes 1 after one second and 0 a second later, then the loop
        // breaks; a value of 0 or less skips straight to cleanup.
        if (viewModel.uiState.value.timerValue > 0) {
            delay(1_000L)
            while (true) {
                viewModel.uiState.update {
                    it.copy(startCountDown = true, timerValue = it.timerValue - 1)
                }
                // A cancelled scope returns here, skipping the job cancel and the flag reset
                // below.
                if (!scope.isActive) return
                val remaining = viewModel.uiState.value.timerValue
                if (remaining <= 0) {
                    break
                }
                delay(1_000L)
            }
        }
        viewModel.job?.cancel()
        viewModel.uiState.update {
            it.copy(startCountDown = false)
        }
    }
}
