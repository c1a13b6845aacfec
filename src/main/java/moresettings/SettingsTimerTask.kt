/*
 * Runs inside a coroutine scope and drives MoreSettingsViewModel's countState, loadingState and
 * pendingJob, so cancelling the scope stops the countdown.
 */
package moresettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

// Counts the remaining time down in one-second steps and stops the timer once it has run out.
suspend fun CoroutineScope.SettingsTimerTask(viewModel: MoreSettingsViewModel){
    delay(100)
    if (!isActive) return
    // For example, a countState of 3000 becomes 2000, 1000 and 0, and then loadingState turns
    // false. A value of 2500 passes zero and stops at -500 through the <= 0 check.
    if (viewModel.countState.value > 0) {
        delay(1000)
        while (true) {
            viewModel.countState.value = viewModel.countState.value - 1000
            viewModel.loadingState.value = true
            if (viewModel.countState.value == 0) {
                viewModel.pendingJob?.cancel()
                viewModel.countState.value = 0
                viewModel.loadingState.value = true
            }
            if (!isActive) return
            if (viewModel.countState.value <= 0) {
                viewModel.pendingJob?.cancel()
                viewModel.loadingState.value = false
                return
            }
            delay(1000)
        }
    } else {
        viewModel.pendingJob?.cancel()
        viewModel.loadingState.value = false
    }
}
