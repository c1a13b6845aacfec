package app.login.otp2

import tv.accedo.elevate.feature.login.ui.otp.OtpEvent
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * PROCESS EVENT REFERENCE.
 *
 * Forwards each [OtpEvent] to [OtpValidationViewModel.processEvent].
 */
class ProcessEventReference(private val model: OtpValidationViewModel) : (OtpEvent) -> Unit {
    /**
     * Forwards every event unchanged, with no filtering. Each instance is bound to one view model.
     */
    override fun invoke(event: OtpEvent) {
        model.processEvent(event)
    }
}
