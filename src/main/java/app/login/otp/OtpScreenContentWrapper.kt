@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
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
        val updatedFlags = androidx.compose.runtime.updateChangedFlags(changed or 1)
        OtpPhoneNumberText(updatedFlags, default, composer, modifier, phoneNumber)
    }
}
