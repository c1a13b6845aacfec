/*
 * Watches the view model's effect flow and runs onVerified for each Verified effect, ignoring
 * every other effect. collect suspends until the flow completes, so call it from a coroutine
 * scoped to the screen.
 */
package tv.accedo.elevate.feature.login.ui.otp

import kotlinx.coroutines.flow.FlowCollector

internal class OtpValidationCollector(
    private val viewModel: OtpValidationViewModel,
    private val onVerified: () -> Unit
) {

    suspend fun collect() {
        viewModel.effect.collect(
            SuccessEmitter(
                onVerified = onVerified
            )
        )
    }

    private class SuccessEmitter(
        private val onVerified: () -> Unit
    ) : FlowCollector<OtpEffect> {

        override suspend fun emit(value: OtpEffect) {
            if (value == OtpEffect.Verified) {
                onVerified()
            }
        }
    }
}
