package app.ui.subscription

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.theme.LocalAppColors as LocalColors
import app.theme.Dimens as ContentDetailDimens
import com.google.accompanist.placeholder.material.placeholder

/** Centered text that shows a placeholder while loading; renders nothing for empty text. */
fun placeholderTextLambda(
    text: String,
    showPlaceholder: Boolean
): @Composable () -> Unit = {
    if (text.isNotEmpty()) {
        // Both spacers sit inside the emptiness check, so empty text adds no vertical space at
        // all, not just no text.
        Spacer(
            modifier = Modifier.height(ContentDetailDimens.sectionSpacing)
        )
        // Placeholder comes after padding, so the loading box covers only the text area and not
        // its horizontal padding.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = ContentDetailDimens.horizontalPadding)
                .placeholder(
                    visible = showPlaceholder,
                    color = ColorPalette.withAlpha50(LocalColors.current.surface)
                ),
            color = ColorPalette.withAlpha80(LocalColors.current.onSurface),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // Fixed 8dp gap below the text, separate from the section spacing above it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        )
    }
}
