/*
 * Renders the OTP entry field from the validation state. The current code and error flag come from
 * the state, and each edit goes to an OtpCodeChangeListener built from the code-change callback,
 * keyboard controller, focus manager and event sink. The field is an outlined numeric input of
 * length 6 with a Go action and theme-based colours.
 */
package app.login.otp2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import components.AppTextField
import components.TextFieldVariant
import kotlin.reflect.KFunction
import app.theme.InputGray
import app.theme.LocalAppColors
import app.theme.muted as mutedColor
import tv.accedo.elevate.feature.login.ui.otp.OtpCodeChangeListener
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent

/**
 * OTP INPUT CONTENT.
 *
 * Outlined numeric text field for the 6-digit OTP code. Input changes are
 * handled by [OtpCodeChangeListener].
 */
@Composable
fun OtpInputContent(
    state: OtpValidationState,
    onCodeChange: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    events: (OtpEvent) -> Unit
) {
	// Read on each composition, so a new state recomposes the field with its code and error flag.
	val code = state.code
	val isError = state.isError
    // Read in composition so the primary and onPrimary colours below follow the current theme.
    val appColors = LocalAppColors.current
    // A new OtpCodeChangeListener is built on every recomposition. The error border uses the
    // Material error colour rather than the app palette.
    AppTextField(
        value = code,
        modifier = Modifier.fillMaxWidth().heightIn(40.dp, 56.dp),
        length = 6,
        variant = TextFieldVariant.Outlined,
        boxSize = 45.dp,
        onValueChange = OtpCodeChangeListener(onCodeChange, keyboardController, focusManager, events),
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Go),
        shape = RoundedCornerShape(16.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.White,
            backgroundColor = InputGray,
            cursorColor = mutedColor(appColors.onPrimary),
            focusedBorderColor = appColors.primary,
            unfocusedBorderColor = InputGray,
            errorBorderColor = MaterialTheme.colors.error
        )
    )
}
