/*
 * After waiting delayMillis, reports a connection error only if the device is still disconnected,
 * so drops that recover within the delay leave videoState untouched. Live content gets
 * LiveContentError rather than NoConnection.
 */
package tv.accedo.elevate.feature.player.brightcove

import app.date.ConnectionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ConnectionErrorNotifier(
    private val delayMillis: Long,
    private val viewModel: BrightcoveViewModel
) {

    suspend fun notifyError() {
        delay(timeMillis = delayMillis)
        if (viewModel.connectivityManager.currentState is ConnectionState.Disconnected) {
            viewModel.videoState.update {
                if (viewModel.uiState.value.isLiveContent) {
                    VideoErrorState.LiveContentError
                } else {
                    VideoErrorState.NoConnection
                }
            }
        }
    }
}
