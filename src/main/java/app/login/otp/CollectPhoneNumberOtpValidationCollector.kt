package app.login.otp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationEffect
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class CollectPhoneNumberOtpValidationCollector(
    private val viewModel: OtpValidationViewModel,
    private val onVerified: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.uiState
        val collector = OtpValidationCollector(onVerified)
        // collect returns only when uiState completes or the calling coroutine is cancelled.
        flow.collect(collector)
    }

    class OtpValidationCollector(
        private val onVerified: () -> Unit
    ) : FlowCollector<OtpValidationEffect> {
        override suspend fun emit(value: OtpValidationEffect) {
            // Only Verified triggers onVerified. Other effects are ignored, and a repeated
            // Verified calls it again.
            if (value == OtpValidationEffect.Verified) {
                onVerified()
            }
        }
    }
}
