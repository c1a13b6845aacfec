package app.login.otp

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class OtpScreenContentWrapper(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val phoneNumber: String
) : (Composer, Int) -> Unit {

    /**
     * The incoming value is ignored. The stored changed flags, with the low bit set, go to
     * OtpPhoneNumberText.
     */
    override fun invoke(composer: Composer, value: Int) {
        val updatedFlags = androidx.activity.q_2.y(changed or 1)
        OtpPhoneNumberText(updatedFlags, default, composer, modifier, phoneNumber)
    }
}
