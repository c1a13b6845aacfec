/*
 * Click handler that first sends an OnUpdateChangePhoneNumberClickCounter(false) event, then runs
 * onClick, so the event is sent before the action.
 */
package app.login.otp

import kotlin.reflect.KFunction1
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent

class ClearOtpErrorAndInvoke(
    private val onEvent: KFunction1<OtpEvent, Unit>,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(OtpEvent.OnUpdateChangePhoneNumberClickCounter(false))
        onClick()
    }
}
