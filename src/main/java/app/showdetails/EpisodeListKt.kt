/*
 * Draws a show's episode list in Compose. While loading, it shows five placeholder rows. Otherwise
 * it shows one item per episode. Each item has a clickable thumbnail that passes the episode to
 * the caller's play callback and can overlay a watched-progress bar. Beside it sit the title and a
 * minutes label, with the description below, capped at five lines. A premium badge covers the
 * thumbnail when the user's package type cannot play the given premium content type. No state is
 * kept, so everything is worked out again from the arguments on each recomposition.
 */
package app.showdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import images.ImageUtils.findByType as findImage
import app.ui.components.ContentImage
import app.ui.components.ProgressBar as LinearProgressBar
import app.premium.PremiumIcon
import app.theme.appColors as DefaultColorPalette
import app.theme.LocalAppColors as LocalColorPalette
import app.theme.Palette.withAlpha80
import com.google.accompanist.placeholder.placeholder
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.accedo.elevate.domain.model.subscription.canPlay
import tv.app1001.android.R
import java.util.concurrent.TimeUnit

/**
 * Items are emitted straight into the caller's layout with no lazy list or column of their own, so
 * the parent container decides how they stack and scroll.
 */
@Composable
fun EpisodeList(
    episodes: List<Episode>,
    loading: Boolean,
    onClickEpisodePlay: (Episode) -> Unit,
    premiumContentType: PremiumContentType,
    userSubscriptionType: PackageType,
) {
    if (loading) {
        // The list values are never read; they only fix the placeholder count at five, however
        // many episodes later arrive.
        listOf(1, 2, 3, 4, 5).forEach {
            EpisodePlaceholder()
        }
    } else {
        // Every item gets the same premium and subscription values, so the badge appears on all
        // episodes or on none.
        episodes.forEach { episode ->
            EpisodeItem(
                episode,
                onClickEpisodePlay,
                premiumContentType = premiumContentType,
                userSubscriptionType
            )
        }
    }
}

@Composable
fun EpisodeThumbnail(episode: Episode, onClickPlay: (Episode) -> Unit) {
    Box(
        modifier = Modifier
            .height(90.dp)
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.BottomCenter
    ) {
        val landscapeImagePoster = findImage(episode.images, Image.Type.BackdropClean)
        // Clip comes before clickable, so the touch ripple follows the small rounded shape instead
        // of the square bounds.
        ContentImage(
            landscapeImagePoster,
            null,
            Modifier
                .matchParentSize()
                .clip(MaterialTheme.shapes.small)
                .clickable {
                    onClickPlay(episode)
                },
        )

        // The bar is drawn only when some progress is recorded, and the Box's BottomCenter
        // alignment places it along the thumbnail's lower edge.
        if (episode.watchedProgress > 0) {
            LinearProgressBar(
                episode.watchedProgress,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(
                        withAlpha80(LocalColorPalette.current.primary),
                        RoundedCornerShape(8.dp)
                    )
            )
        }
    }
}

@Composable
fun EpisodePlaceholder() {
    // Matches the shape of a real item, with a 16:9 box beside two text lines, so the layout stays
    // close when the real content replaces it.
    Row(modifier = Modifier.padding(16.dp)) {
        Box(
            Modifier
                .height(52.dp)
                .aspectRatio(16f / 9f)
                .placeholder(
                    visible = true,
                    color = LocalColorPalette.current.placeholder,
                )
        )
        // weight(1f) lets the column take whatever row width is left after the fixed-size box.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 12.dp, vertical = 12.dp)
                .weight(1f, fill = true)
                .align(Alignment.CenterVertically)
        ) {
            // The literal texts only size the placeholder blocks, which hide them. These blocks
            // take their colour from the default palette, while the box uses the local palette.
            Text(
                "S.1 E.2",
                modifier =
                Modifier.placeholder(
                    visible = true,
                    color = DefaultColorPalette.placeholder,
                ),
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                "34 Mins.",
                modifier =
                Modifier.placeholder(
                    visible = true,
                    color = DefaultColorPalette.placeholder,
                ),
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}

/**
 * The row, the description and the spacer are emitted as siblings, so they stack vertically only
 * when the caller places them in a column.
 */
@Composable
fun EpisodeItem(
    episode: Episode,
    onClickPlay: (Episode) -> Unit,
    premiumContentType: PremiumContentType,
    userSubscriptionType: PackageType,
) {
    // Bottom alignment keeps the title and duration level with the thumbnail's lower edge.
    Row(
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
    ) {
        Box {
            EpisodeThumbnail(episode, onClickPlay)

            // The badge is declared after the thumbnail in the same Box, so it paints on top, at
            // the Box's default top-start position.
            if (!userSubscriptionType.canPlay(premiumContentType))
                PremiumIcon(
                    Modifier
                        .padding(
                            horizontal = 4.dp,
                            vertical = 8.dp
                        )
                )
        }
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 12.dp),
        ) {
            Text(episode.title, style = MaterialTheme.typography.body1)
            // toMinutes truncates. For example, 125000 ms gives 2, and anything under 60000 ms
            // gives 0, which hides the label below.
            val episodeDurationInMins = TimeUnit.MILLISECONDS.toMinutes(episode.duration)
            if (episodeDurationInMins > 0) {
                // Medium content alpha dims the duration text compared with the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(
                        stringResource(R.string.minutes, episodeDurationInMins.toString()),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
    val episodeDescription =
        when {
            // A description holding the literal text "null" is shown as blank; any other value
            // passes through unchanged.
            episode.description == "null" -> ""
            else -> episode.description
        }
    Text(
        text = episodeDescription,
        modifier = Modifier.padding(horizontal = 16.dp),
        maxLines = 5,
        style = MaterialTheme.typography.body2
    )

    // Adds a gap that separates this episode from whatever is emitted next.
    Spacer(modifier = Modifier.height(16.dp))
}
