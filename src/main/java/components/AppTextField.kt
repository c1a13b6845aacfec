package components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.ui.otp.OtpTextField

/** How a code field's boxes are drawn. */
enum class TextFieldVariant {
    /** Each box has a border in the colours' indicator colour. */
    Outlined,
}

/**
 * A code text field of [length] boxes: [OtpTextField], which draws each box with its border
 * ([variant] Outlined).
 */
@Composable
fun AppTextField(
    value: String,
    modifier: Modifier,
    length: Int,
    variant: TextFieldVariant,
    boxSize: Dp,
    onValueChange: (String, Boolean) -> Unit,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    shape: Shape,
    colors: TextFieldColors,
) {
    OtpTextField(value, length, boxSize, onValueChange, isError, keyboardOptions, shape, colors, modifier)
}
