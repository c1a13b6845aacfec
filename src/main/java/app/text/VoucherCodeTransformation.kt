/*
 * Spaces the raw text in groups of four for display. It maps cursor offsets both ways, so the
 * cursor and selection land on the right character.
 */
package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a voucher code in groups of four characters ("1234 5678 9012"); the typed value keeps no
 * spaces.
 */
class VoucherCodeTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val grouped = raw.chunked(4).joinToString(" ")
        val offsetMapping = object : OffsetMapping {
            // Raw offset 5 maps to 6, past one space. Offset 4 stays 4, before the space.
            override fun originalToTransformed(offset: Int): Int =
                if (offset == 0) 0 else offset + (offset - 1) / 4

            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / 5).coerceAtMost(raw.length)
        }
        return TransformedText(AnnotatedString(grouped), offsetMapping)
    }
}
