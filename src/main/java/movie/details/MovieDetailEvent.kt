/*
 * The screen's possible actions; only the download and delete requests carry data: the movie to
 * download and the asset whose download is deleted.
 */
package movie.details

import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie

/**
 * Events of the movie details screen.
 */
sealed interface MovieDetailEvent {
    data object BackRequested : MovieDetailEvent
    data object RefreshRequested : MovieDetailEvent
    data object RetryRequested : MovieDetailEvent
    data class DownloadRequested(val movie: Movie) : MovieDetailEvent
    data class DeleteDownloadRequested(val asset: MediaAsset) : MovieDetailEvent
}
