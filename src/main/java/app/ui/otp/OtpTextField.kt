/*
 * Draws a one-line code entry as a row of fixed-size boxes spaced 8 dp apart, one character per
 * box. The decoration never calls the field's inner text, so only the boxes show what was typed.
 * Edits pass a length check before they reach the caller. Each box takes its character from the
 * current value by index. The box colours are always asked for in the enabled state, and the
 * border also follows error and focus through the shared interaction source.
 */
package app.ui.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A code field drawn as [length] boxes of [boxSize], one character each. Input longer than
 * [length] is not taken; [onValueChange] gets the text and whether it is complete.
 */
@Composable
fun OtpTextField(
    value: String,
    length: Int,
    boxSize: Dp,
    onValueChange: (String, Boolean) -> Unit,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    shape: Shape,
    colors: TextFieldColors,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same source lasts across recompositions. It goes both to the field and to
    // indicatorColor, so the border can follow the field's focus.
    val interactionSource = remember { MutableInteractionSource() }
    // An edit longer than length is dropped with no callback, so value stays as it was. With
    // length 4, "123" reports ("123", false), "1234" reports ("1234", true), and a fifth digit or
    // a longer paste is ignored whole rather than cut short.
    BasicTextField(
        value = value,
        onValueChange = { if (it.length <= length) onValueChange(it, it.length == length) },
        modifier = modifier,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        interactionSource = interactionSource,
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Always draws length boxes. Characters of a value longer than length get no box.
                repeat(length) { index ->
                    Box(
                        modifier = Modifier
                            .size(boxSize)
                            .background(colors.backgroundColor(true).value, shape)
                            .border(
                                width = 1.dp,
                                color = colors.indicatorColor(true, isError, interactionSource).value,
                                shape = shape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // getOrNull gives null past the end of value, which shows as empty text,
                        // so the later boxes of a partly typed code stay blank.
                        Text(text = value.getOrNull(index)?.toString() ?: "", color = colors.textColor(true).value)
                    }
                }
            }
        },
    )
}
