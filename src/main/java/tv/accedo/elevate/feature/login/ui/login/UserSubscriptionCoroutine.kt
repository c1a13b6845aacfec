/*
 * Asks the view model for the active subscription and sends a Success effect when the call
 * succeeds; on failure it logs the exception at debug level.
 */
package tv.accedo.elevate.feature.login.ui.login

import timber.log.Timber

class UserSubscriptionCoroutine(private val viewModel: LoginViewModel) {
    suspend fun invoke() {
        val onFailure = viewModel.getActiveSubscription()
        if (onFailure.isSuccess) {
            viewModel.sendEffect(LoginEffect.Success)
        }
        val exception = onFailure.exceptionOrNull()
        if (exception != null) {
            Timber.d("Error: ${exception.message}", exception)
        }
    }
}
