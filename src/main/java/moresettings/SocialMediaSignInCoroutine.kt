/*
 * Signs in with a social media credential, moving on to muid creation on success or setting
 * isError and clearing loading on failure.
 */
package moresettings

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

internal suspend fun socialMediaSignInCoroutine(
    viewModel: MoreSettingsViewModel,
    credential: AuthCredential
) {
    viewModel.actionState.update {
        it.copy(isLoading = true)
    }
    val result = viewModel.loginUserSocialMedia.loginWithCredential(credential)
    if (result.isSuccess) {
        // isLoading is not cleared here.
        viewModel.launchMuidCreation()
    } else {
        viewModel.actionState.update {
            it.copy(isLoading = false, isError = true)
        }
    }
}
