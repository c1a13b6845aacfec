/*
 * Deletes the user account through the view model and turns the result into action state flags and
 * analytics events. Loading is set first, and any failure is reported as a high-priority error
 * before one of three outcomes is chosen by exception type. On success, two analytics events fire,
 * the package provider is cleared, accountDeleted is set and a new MUID is created.
 */
package moresettings

import analytics.Analytics2 as Analytics
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

suspend fun deleteAccountCoroutine(viewModel: MoreSettingsViewModel) {
    viewModel.actionState.update { it.copy(isLoading = true) }
    val result = viewModel.deleteUserAccount()
    result.exceptionOrNull()?.let { exception ->
        Analytics.getInstance().trackError(
            TrackErrorBlock(
                mapOf(
                    "tag_name" to "PRIOIRTY",
                    "extra_name" to "NOTE",
                    "tag_value" to "HIGH_PRIORITY",
                    "extra_value" to "Firebase user deletion failed, but MUID was deleted!"
                ), exception
            )
        )
        // Re-authentication is launched as its own coroutine in viewModelScope, so this function
        // returns at once without clearing isLoading.
        if (exception is FirebaseAuthRecentLoginRequiredException) {
            viewModel.viewModelScope.launch {
                reAuthenticateCoroutine(viewModel)
            }
            return
        }
        // An invalid user is treated as already deleted rather than as an error.
        if (exception is FirebaseAuthInvalidUserException) {
            viewModel.actionState.update {
                it.copy(isLoading = false, userIsDeleted = true)
            }
            return
        }

        viewModel.actionState.update {
            it.copy(
                isLoading = false,
                isErrorDeleteAccount = true
            )
        }
        return
    }
    Analytics.getInstance().trackEvent("delete_account")
    Analytics.getInstance().trackEvent("action.delete.user")
    viewModel.packageProvider.clear()
    viewModel.actionState.update {
        it.copy(
            isLoading = false,
            accountDeleted = true
        )
    }
    viewModel.createUserMuid()
}
