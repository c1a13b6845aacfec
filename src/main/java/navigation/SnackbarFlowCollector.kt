/*
 * Shows the first queued snackbar message through the navigator's scaffold, then removes that
 * message by id from SnackbarManager.messages. An empty list shows nothing and changes nothing.
 */
package navigation

import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import snackbar.SnackbarManager
import snackbar.SnackbarMessage

class SnackbarFlowCollector(
    val navigator: ElevateAppNavigator
) : FlowCollector<List<SnackbarMessage>> {
    override suspend fun emit(value: List<SnackbarMessage>) {
        val availableMessages = value
        if (availableMessages.isEmpty()) {
            return
        }

        val message = availableMessages[0]
        // showSnackbar suspends until the snackbar is dismissed or times out, so the removal below
        // waits until this message has left the screen.
        navigator.scaffoldState.snackbarHostState.showSnackbar(
            message = message.message,
            duration = SnackbarDuration.Short
        )

        // remove the message from the queue and update the state
        SnackbarManager.messages.update { currMessages ->
            // remove the snackbar since it's already being presented
            currMessages.filterNot { snackMessage -> snackMessage.id == message.id }
        }
    }
}
