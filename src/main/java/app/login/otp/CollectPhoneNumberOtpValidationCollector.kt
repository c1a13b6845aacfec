/*
 * Suspending task that collects the view model's OTP effect flow through OtpValidationCollector.
 * That collector calls onVerified whenever a Verified effect arrives.
 */
package app.login.otp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.feature.login.ui.otp.OtpEffect
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class CollectPhoneNumberOtpValidationCollector(
    private val viewModel: OtpValidationViewModel,
    private val onVerified: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.effect
        val collector = OtpValidationCollector(onVerified)
        // collect returns only when the effect flow completes or the calling coroutine is cancelled.
        flow.collect(collector)
    }

    class OtpValidationCollector(
        private val onVerified: () -> Unit
    ) : FlowCollector<OtpEffect> {
        override suspend fun emit(value: OtpEffect) {
            // Any other effect is ignored. A repeated Verified effect calls onVerified again each
            // time.
            if (value == OtpEffect.Verified) {
                onVerified()
            }
        }
    }
}
