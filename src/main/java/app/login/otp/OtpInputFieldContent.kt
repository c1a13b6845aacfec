package app.login.otp

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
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
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val code = state.code
        val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(3, 2, 3)
        // isError comes straight from state and is passed to OtpTextField.
        val isError = state.isError
        val baseColor = androidx.compose.ui.graphics.Color.White
        // The same base color at 50% and 20% alpha feeds the field colors.
        val halfAlpha = baseColor.copy(alpha = 0.5f)
        val lowAlpha = baseColor.copy(alpha = 0.2f)
        // The remaining two color slots are transparent.
        val transparent = androidx.compose.ui.graphics.Color.Transparent
        val colors = androidx.compose.material.TextFieldDefaults.textFieldColors(baseColor, halfAlpha, lowAlpha, baseColor, transparent, transparent, composer, 2096920)
        val baseShape = androidx.compose.foundation.shape.RoundedCornerShape(0)
        val corner = 6f
        // The shape takes a zero base with two corner values replaced by 6.
        val shape = baseShape.copy(androidx.compose.foundation.shape.CornerSize(androidx.compose.ui.unit.Dp(corner)), androidx.compose.foundation.shape.CornerSize(androidx.compose.ui.unit.Dp(corner))) as androidx.compose.foundation.shape.RoundedCornerShape
        // Each edit goes through OtpInputChangedLambda, which also hides the keyboard once the
        // code is complete.
        OtpTextField(
            code,
            null,
            6,
            null,
            45,
            0.0f,
            OtpInputChangedLambda(onValueChange, keyboardController, focusManager, onEvent),
            false,
            null,
            isError,
            null,
            keyboardOptions,
            null,
            null,
            shape,
            colors,
            0.0f,
            0.0f,
            composer,
            24960,
            48,
            210346
        )
    }
}
