package movie.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.concurrent.TimeUnit
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Show
import tv.app1001.android.R

/**
 * One summary line in a fixed order: publish date, then seasons (shows) or minutes, then genre
 * names, then rating labels, joined with " • ".
 */
@Composable
fun MediaAsset.summaryInfo(): String {
    val parts = mutableListOf<String>()
    // toMinutes truncates, so anything under a minute gives 0 and no duration part.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
    if (publishDateRaw.isNotEmpty()) parts.add(publishDateRaw)
    if (this is Show) {
        // The season count is always added for a show, even when it is 0.
        parts.add(stringResource(R.string.numberOfSeasons).replace("{{value}}", seasonCount.toString()))
    } else if (minutes > 0) {
        parts.add(stringResource(R.string.minutes, minutes.toString()))
    }
    parts.addAll(genres.map { it.name })
    parts.addAll(parentalRatings.map { it.rating })
    return parts.joinToString(" • ")
}

/** At most five directors. */
@Composable
fun MediaAsset.directorsInfo(): String = directors.take(5).joinToString(", ")

/** At most ten producers. */
@Composable
fun MediaAsset.producersInfo(): String = producers.take(10).joinToString(", ")

/** The provider's name. */
@Composable
fun MediaAsset.providerInfo(): String = provider

/** At most five cast members. */
@Composable
fun MediaAsset.castInfo(): String = casts.take(5).joinToString(", ")
