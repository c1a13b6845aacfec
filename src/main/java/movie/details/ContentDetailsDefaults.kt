package movie.details

import androidx.compose.runtime.Composable

/** Defaults of the movie details tabs. */
object ContentDetailsDefaults {
    /** Header of each recommendations row: none, the tab names the rows. */
    val assetRowContent: @Composable () -> Unit = {}
}
