/*
 * Adapts a text-input callback so that each entered code is forwarded as an OnUpdateOTPCode event.
 */
package tv.accedo.elevate.feature.login.ui.otp

internal class OtpCodeSubmitHandler(
    private val onCodeEntered: (OtpEvent) -> Unit
) : (String) -> Unit {

    override fun invoke(code: String) {
        onCodeEntered(
            OtpEvent.OnUpdateOTPCode(code)
        )
    }
}
