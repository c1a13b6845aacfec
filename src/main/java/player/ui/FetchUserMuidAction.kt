/*
 * Asks the session store for a user muid and, on success, copies it into the view model's UI
 * state; on failure it only logs and leaves the state unchanged.
 */
package player.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import timber.log.Timber

internal class FetchUserMuidAction(
    private val viewModel: BrightcoveViewModel
) {
    suspend fun run() {
        viewModel.sessionStore.createUserMuid().onSuccess { user ->
            viewModel.uiState.update {
                it.copy(
                    muid = user.muid
                )
            }
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }
}
