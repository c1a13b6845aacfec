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
        val baseColor = d1.v_2.e
        // The same base color at 50% and 20% alpha feeds the field colors.
        val halfAlpha = d1.v_2.b(baseColor, 0.5f)
        val lowAlpha = d1.v_2.b(baseColor, 0.2f)
        // The remaining two color slots are transparent.
        val transparent = d1.v_2.h
        val colors = h0.x8_2.f(baseColor, halfAlpha, lowAlpha, baseColor, transparent, transparent, composer, 2096920)
        val baseShape = e0.g.a(0)
        val corner = 6f
        // The shape takes a zero base with two corner values replaced by 6.
        val shape = androidx.compose.foundation.shape.CornerBasedShape.c(baseShape, androidx.compose.foundation.shape.DpCornerSize(corner), androidx.compose.foundation.shape.DpCornerSize(corner), null, null, 12) as androidx.compose.foundation.shape.RoundedCornerShape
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
