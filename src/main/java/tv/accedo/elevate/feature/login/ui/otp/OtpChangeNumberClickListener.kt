/*
 * Counts one change-number click with a non-reset counter event, then runs the given click
 * handler.
 */
package tv.accedo.elevate.feature.login.ui.otp

class OtpChangeNumberClickListener(
    private val eventSink: (OtpEvent) -> Unit,
    private val onClick: () -> Unit
):()->Unit {
    override fun invoke() {
        eventSink(OtpEvent.OnUpdateChangePhoneNumberClickCounter(false))
        onClick()
    }
}
