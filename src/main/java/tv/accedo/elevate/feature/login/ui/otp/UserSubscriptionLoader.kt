package tv.accedo.elevate.feature.login.ui.otp

import timber.log.Timber

internal class UserSubscriptionLoader(
    private val viewModel: OtpValidationViewModel
) {

    // The user is marked as verified whether or not the subscription lookup succeeds.
    suspend fun load() {
        viewModel.loginRepository()
            .onSuccess {
                viewModel.sendEffect(OtpEffect.Verified)
            }.onFailure { e ->
                viewModel.sendEffect(OtpEffect.Verified)
                Timber.d("Error: ${e.message}", e)
            }
    }
}
