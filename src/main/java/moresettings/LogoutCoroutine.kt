/*
 * Logs the user out, driving actionState through loading and one of two outcome flags.
 */
package moresettings

import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

internal suspend fun logoutCoroutine(viewModel: MoreSettingsViewModel) {
    // isLoading is cleared in each of the three outcome branches below.
    viewModel.actionState.update {
        it.copy(isLoading = true)
    }
    val deviceLogoutResult = viewModel.logoutUser()

    // A FirebaseAuthInvalidUserException is reported as userIsDeletedOnLogout; any other exception
    // still sets isLogoutSuccess, the same flag as a clean logout.
    if (deviceLogoutResult.exceptionOrNull() != null) {
        when (deviceLogoutResult.exceptionOrNull()) {
            is FirebaseAuthInvalidUserException -> {
                viewModel.actionState.update {
                    it.copy(
                        isLoading = false,
                        userIsDeletedOnLogout = true
                    )
                }
            }

            else -> {

                viewModel.actionState.update {
                    it.copy(
                        isLoading = false,
                        isLogoutSuccess = true
                    )
                }
            }
        }
    } else {
        // packageProvider is cleared only when logout returned no exception.
        viewModel.packageProvider.clear()
        viewModel.actionState.update {
            it.copy(
                isLoading = false,
                isLogoutSuccess = true
            )
        }
    }
}
