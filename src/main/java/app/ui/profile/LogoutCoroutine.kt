/*
 * Runs logout through the view model's dispatcher after raising isLoading. It then clears
 * isLoading and sets isLogoutSuccess or isError from the result.
 */
package app.ui.profile

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.profile.ProfileViewModel

class LogoutCoroutine(private val viewModel: ProfileViewModel) {
    suspend fun run() {
        viewModel.state.update { it.copy(isLoading = true) }

        val result = viewModel.dispatcher.logout()

        if (result.isSuccess)
            viewModel.state.update { it.copy(isLoading = false, isLogoutSuccess = true) }
        else
            viewModel.state.update { it.copy(isLoading = false, isError = true) }
    }
}
