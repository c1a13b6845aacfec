/*
 * Draws the six-box OTP entry field from OtpValidationState. The state's code and error flag drive
 * the field. Each change goes through OtpInputChangedLambda, which updates the value, dismisses
 * the keyboard once the code is complete and notifies onEvent.
 */
package app.login.otp

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.otp.OtpTextField
import kotlin.reflect.KFunction1
import tv.accedo.elevate.feature.login.ui.otp.OtpEvent
import app.login.otp2.OtpValidationState

class OtpInputFieldContent(
    private val state: OtpValidationState,
    private val onValueChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onEvent: KFunction1<OtpEvent, Unit>
) {

    @Composable
    operator fun invoke() {
        val code = state.code
        // Uses a numeric keyboard whose action key is Go.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Go)
        val isError = state.isError
        val baseColor = Color.White
        // All colors are white variants: full white for text and the focused underline, 50% alpha
        // for disabled text and 20% alpha for the box background. Unfocused and disabled
        // underlines are transparent.
        val halfAlpha = baseColor.copy(alpha = 0.5f)
        val lowAlpha = baseColor.copy(alpha = 0.2f)
        val transparent = Color.Transparent
        val colors = TextFieldDefaults.textFieldColors(
            textColor = baseColor,
            disabledTextColor = halfAlpha,
            backgroundColor = lowAlpha,
            focusedIndicatorColor = baseColor,
            unfocusedIndicatorColor = transparent,
            disabledIndicatorColor = transparent,
        )
        // RoundedCornerShape(0) gives square corners. The copy then rounds only the two top
        // corners by 6 dp and leaves the bottom corners square.
        val baseShape = RoundedCornerShape(0)
        val corner = 6.dp
        val shape = baseShape.copy(topStart = CornerSize(corner), topEnd = CornerSize(corner))
        // length 6 and boxSize 45 dp fix the code to six 45 dp boxes. A new OtpInputChangedLambda
        // is built on each recomposition.
        OtpTextField(
            value = code,
            length = 6,
            boxSize = 45.dp,
            onValueChange = OtpInputChangedLambda(onValueChange, keyboardController, focusManager, onEvent),
            isError = isError,
            keyboardOptions = keyboardOptions,
            shape = shape,
            colors = colors,
        )
    }
}
