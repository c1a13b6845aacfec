package app.login.otp2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ErrorRed

/**
 * OTP ERROR MESSAGE.
 *
 * Displays an error message when OTP validation fails.
 * If the OTP request itself failed, a generic error message is shown.
 */
@Composable
private fun AnimatedVisibilityScope.OtpErrorMessage(state: OtpValidationState) {
    // A failed request takes precedence: when isOtpRequestError is set, the generic message is
    // shown even if the code was also invalid.
    val errorText = if (state.isOtpRequestError)
        stringResource(tv.app1001.android.R.string.unknown_error_description)
    else
        stringResource(tv.app1001.android.R.string.invalidOtp)

    Text(
        text = errorText,
        modifier = Modifier,
        textAlign = TextAlign.Center,
        style = TextStyle(color = ErrorRed, fontSize = 14.sp)
    )
}
