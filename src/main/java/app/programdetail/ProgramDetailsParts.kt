package app.programdetail

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import images.ImageUtils
import java.util.Calendar
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Program
import app.ui.subscription.ActionsViewState

/** The screen state of the program details view model. */
internal val ProgramDetailsViewModel.detailsFlow: StateFlow<ProgramDetailsViewState>
    get() = state

/** The action buttons of the program details view model. */
internal val ProgramDetailsViewModel.actionsFlow: StateFlow<ActionsViewState>
    get() = actionsState

/** The image of [type]; an empty image of that type when there is none. */
internal fun List<Image>.getBestFitImage(type: Image.Type): Image = ImageUtils.findByType(this, type)

internal fun MediaAsset.isFavorite(): Boolean = isFavorite

internal fun MediaAsset.shareAsset(context: Context, level: Int) = share.shareAsset(this, context, level)

/** The genre names, comma separated. */
internal fun Program.genre(): String = genres.joinToString(", ") { it.name }

/** The year the program was published; empty when the date is unknown. */
internal fun Program.year(): String =
    if (publishDate <= 0L) "" else Calendar.getInstance().apply { timeInMillis = publishDate }.get(Calendar.YEAR).toString()

/** The parental rating labels, comma separated. */
internal fun Program.rating(): String = parentalRatings.joinToString(", ") { it.rating }

/** The program's media reference. */
internal fun Program.medias(): String = media

/** Side padding that keeps the content [LARGE_SCREEN_WIDTH] dp wide, centred, on wider screens. */
@Composable
internal fun largeScreenPaddingValues(): PaddingValues {
    val width = LocalConfiguration.current.screenWidthDp
    return PaddingValues(horizontal = ((width - LARGE_SCREEN_WIDTH).coerceAtLeast(0) / 2).dp)
}

internal fun Modifier.largeScreenPadding(values: PaddingValues): Modifier = padding(values)

internal const val LARGE_SCREEN_WIDTH = 904
