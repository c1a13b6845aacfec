/*
 * Starts re-authentication according to the current user's login provider, setting actionState to
 * loading first.
 */
package moresettings

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.account.Provider

internal suspend fun reAuthenticateCoroutine(viewModel: MoreSettingsViewModel) {
    viewModel.actionState.update {
        it.copy(isLoading = true)
    }
    val provider = viewModel.accountUseCase.getCurrentUser().loginProvider
    // Google and Facebook users only get their provider recorded in actionState; isLoading stays
    // true here.
    if(provider == Provider.GOOGLE){
        viewModel.actionState.update {
            it.copy(provider = Provider.GOOGLE)
        }
    } else
        if(provider == Provider.FACEBOOK){
            viewModel.actionState.update {
                it.copy(provider = Provider.FACEBOOK)
            }
        } else {
            // Other providers refresh the token: a successful true result launches muid creation,
            // while false or a failed result sets isErrorDeleteAccount and clears loading.
            val result = viewModel.refreshUserToken()
            if (result.isSuccess) {
                if (result.getOrThrow()) {
                    viewModel.launchMuidCreation()
                } else {
                    viewModel.actionState.update {
                        it.copy(isLoading = false, isErrorDeleteAccount = true)
                    }
                }
            }
            if (result.isFailure) {
                viewModel.actionState.update {
                    it.copy(isLoading = false, isErrorDeleteAccount = true)
                }
            }
        }

}
