/*
 * Logs the user out while showing a loading state, and clears repository and analytics user data
 * only when logout succeeds.
 */
package app.di

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

internal class LogoutContinuation {
	suspend fun run(viewModel: ElevateViewModel) {
		viewModel.loadingStateFlow.update { it.copy(isLoading = true) }
		val result = viewModel.userInfoRepository.logout()
		// A Result is either success or failure, so exactly one of these branches ends the loading
		// state.
		if (result.isSuccess) {
			viewModel.superCellRepository.clear()
			viewModel.analyticsHelper.clearUserData()
			viewModel.loadingStateFlow.update { it.copy(isLoading = false, error = false) }
		}
		if (result.isFailure) {
			viewModel.loadingStateFlow.update { it.copy(isLoading = false, error = true) }
		}
	}
}
