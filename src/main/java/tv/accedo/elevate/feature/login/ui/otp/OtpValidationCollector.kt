package tv.accedo.elevate.feature.login.ui.otp

import kotlinx.coroutines.flow.FlowCollector

internal class OtpValidationCollector(
    private val viewModel: OtpValidationViewModel,
    private val onVerified: () -> Unit
) {

    suspend fun collect() {
        viewModel.state.collect(
            SuccessEmitter(
                onVerified = onVerified
            )
        )
    }

    private class SuccessEmitter(
        private val onVerified: () -> Unit
    ) : FlowCollector<OtpState> {

        override suspend fun emit(value: OtpState) {
            if (value == OtpState.Verified) {
                onVerified()
            }
        }
    }
}
