package app.ui.subscription

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image as PainterImage
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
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
