package app.ui.subscription

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image as PainterImage
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.components.ContentImage
import tv.accedo.elevate.domain.model.Image

/** Side padding of the subscription logos and title. */
internal val HorizontalPadding: Dp = 16.dp

/** Space above the subscription logo row. */
internal val VerticalSpacing: Dp = 16.dp

/** A bundled logo, fitted into [modifier]'s bounds. */
@Composable
internal fun LogoImage(modifier: Modifier, @DrawableRes id: Int) {
    PainterImage(
        painter = painterResource(id = id),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

/** A logo of the catalogue, loaded like the other content images. */
@Composable
fun LogoImage(image: Image, contentDescription: String?, modifier: Modifier) {
    ContentImage(image = image, contentDescription = contentDescription, modifier = modifier)
}

/** A one-style label: ellipsised after [maxLines], in the text colour, or the disabled colour when not [enabled]. */
@Composable
internal fun LabelText(label: String, maxLines: Int, enabled: Boolean) {
    Text(
        text = label,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        color = if (enabled) LocalAppColors.current.text else LocalAppColors.current.disabled,
    )
}
