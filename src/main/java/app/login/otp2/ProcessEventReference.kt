package app.login.otp2

import tv.accedo.elevate.feature.login.ui.otp.OTPValidateEvent
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * PROCESS EVENT REFERENCE.
 *
 * Forwards each [OTPValidateEvent] to [OtpValidationViewModel.processEvent].
 */
class ProcessEventReference(private val model: OtpValidationViewModel) : (OTPValidateEvent) -> Unit {
    /**
     * Forwards every event unchanged, with no filtering. Each instance is bound to one view model.
     */
    override fun invoke(event: OTPValidateEvent) {
        model.processEvent(event)
    }
}
