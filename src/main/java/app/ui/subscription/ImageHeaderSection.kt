/*
 * Header layers inside a Box: a full-size image faded into the theme background at its bottom, an
 * optional progress bar along the bottom edge, then the caller's content above both. The theme
 * background color feeds ImageFadeDrawLambda. Remembering the draw lambda keyed on that color
 * means a new one is built only when the color changes, not on every recomposition.
 */
package app.ui.subscription

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import app.theme.LocalAppColors as ColorPalette
import app.theme.placeholderTint
import app.ui.components.ContentImage
import app.ui.components.ProgressBar as LinearProgressIndicator
import localization.localizedString as formattedLocalizedString
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

@Composable
internal fun BoxScope.ImageHeaderSection(
    image: Image,
    description: String,
    progress: Float,
    showPlaceholder: Boolean,
    content: @Composable BoxScope.() -> Unit
) {
    val color = ColorPalette.current.background
    val contentDescription = formattedLocalizedString(
        R.string.cd_image,
        description
    )
    ContentImage(
        image = image,
        contentDescription = contentDescription,
        modifier = Modifier
            .fillMaxSize()
            .drawWithContent(remember(color) { ImageFadeDrawLambda(color) })
    )
    // The bar shows only for progress strictly above 0 and at most 1. For example, 0 or 1.2 hide
    // it and 0.4 shows it. When showPlaceholder is true, the bar is covered by the placeholder
    // tint.
    if (progress > 0.0f && progress <= 1.0f) {
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .placeholder(
                    visible = showPlaceholder,
                    color = placeholderTint(ColorPalette.current.placeholder)
                )
        )
    }
    // Called last, so the caller's content is drawn above the image and the bar.
    content()
}
