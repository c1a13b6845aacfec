/*
 * Adapter that wraps each submitted code string in an OnUpdateOTPCode event and sends it to
 * onEvent.
 */
package app.login.otp

import kotlin.reflect.KFunction1
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent

class OtpCodeSubmittedLambda(
    private val onEvent: KFunction1<OtpEvent, Unit>
) : (String) -> Unit {
    override fun invoke(code: String) {
        onEvent(OtpEvent.OnUpdateOTPCode(code))
    }
}
