package app.login.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class OtpScreenContentWrapper(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val phoneNumber: String
) {

    /**
     * Draws FullNumberHeader again with the stored modifier and phone number.
     */
    @Composable
    operator fun invoke() {
        FullNumberHeader(modifier = modifier, fullNumber = phoneNumber)
    }
}
