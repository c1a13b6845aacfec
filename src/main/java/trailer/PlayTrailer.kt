/*
 * Draws a tappable wide card for a movie's trailer, with the movie's backdrop filling the card and
 * a 48 dp play icon centred over it.
 */
package trailer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AspectRatios
import app.theme.Dimens
import app.ui.components.ContentImage
import images.ImageUtils
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.app1001.android.R

/**
 * The trailer page of [movie]: its backdrop with a play icon; a tap calls [onClick].
 */
@Composable
fun PlayTrailer(movie: Movie, onClick: () -> Unit) {
    // Padding comes before fillMaxWidth and aspectRatio, so the width and the derived height are
    // measured inside the horizontal padding. Clip comes before clickable, so the touch feedback
    // stays within the 8 dp rounded corners.
    Box(
        modifier = Modifier
            .padding(horizontal = Dimens.horizontalPadding)
            .fillMaxWidth()
            .aspectRatio(AspectRatios.wide())
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
    ) {
        // matchParentSize fills the Box without taking part in its measurement, so the card's size
        // comes only from the aspect ratio.
        ContentImage(
            image = ImageUtils.findByType(movie.images, Image.Type.Backdrop),
            contentDescription = movie.title,
            modifier = Modifier.matchParentSize(),
        )
        // Has no content description, since the image underneath already names the movie.
        Image(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = null,
            modifier = Modifier.size(48.dp).align(Alignment.Center),
        )
    }
}
