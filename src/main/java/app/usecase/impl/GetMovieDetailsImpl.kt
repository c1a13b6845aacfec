package app.usecase.impl

import repository.ContentRepository
import accountrepository.LocalAssetRepository
import app.offline.OfflineDownloads
import app.usecase.MovieRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Implementation of [MovieRepository] for movie details.
 * Combines the metadata from [ContentRepository] with the watched position,
 * the favourite flag and the stored download item of the movie.
 */
class GetMovieDetailsImpl(
    private val movieSource: LocalAssetRepository,
    private val contentRepository: ContentRepository,
    private val localStore: OfflineDownloads
) : MovieRepository {

    /**
     * combine emits nothing until all four sources have emitted once. After that, any change
     * re-merges with the latest values of the others. distinctUntilChanged then drops repeated
     * equal results.
     */
    override fun invoke(movieId: String): Flow<Result<Movie>> {

        //Load metadata from ContentRepository
        val movieMetadataFlow = flow {
            // Metadata is fetched once per collection. combine keeps this value, including a
            // failure, for merging with later updates from the other sources.
            emit(contentRepository.fetchMovie(movieId))
        }

        //Load WatchedPosition
        val watchedPositionFlow = movieSource.observeWatchedProgress(movieId)

        //Load favourite state
        val favoriteFlow = movieSource.observeWatchedMovie(movieId)

        //Load stored download item
        val downloadItemFlow = localStore.observeDownloadItem(movieId)

        //COMBINE ALL MOVIE DATA
        return combine(
            movieMetadataFlow,
            watchedPositionFlow,
            favoriteFlow,
            downloadItemFlow,
            ::merge
        ).distinctUntilChanged()
    }

    /**
     * Merge all data sources into a single [Movie] and return it wrapped in a [Result].
     *
     * Priority order:
     *   1. Failure  — errors from [contentResult] take precedence (no data to display yet)
     *
     * Fallback chain for nullable fields:
     *   - position      : [locallyParcelMovie] -> 0L          (not started)
     *   - duration      : [locallyParcelMovie] -> metadata duration
     *   - state         : [downloadItem] -> [DownloadState.Idle]
     *   - bytes         : [downloadItem] -> 0L
     *   - progress      : [downloadItem] -> 0f
     *   - path          : [downloadItem] -> ""
     *
     * @param contentResult    Outcome of the online content/metadata fetch.
     * @param locallyParcelMovie   Resume playback progress; null = not started.
     * @param isFavorite       Favourite flag of the movie.
     * @param downloadItem     Stored download item; null = not downloaded.
     * @return [Result.success] with a fully-populated [Movie],
     *         or [Result.failure] if the content fetch itself failed.
     */
    private fun merge(
        contentResult: Result<Movie>,
        locallyParcelMovie: Movie?,
        isFavorite: Boolean,
        downloadItem: DownloadItemMovie?,
    ): Result<Movie> {

        //PROPAGATE ERRORS EARLY
        if (contentResult.isFailure) return contentResult

        return try {
            // A failure has already returned above, so this yields the fetched movie.
            val movieData = contentResult.getOrThrow()

            // The locally stored movie's duration overrides the metadata duration when present.
            // Missing position or download data falls back to zero, Idle or an empty path.
            Result.success(
                movieData.copy(
                    watchedPosition = locallyParcelMovie?.watchedPosition ?: 0L,
                    duration = locallyParcelMovie?.duration ?: movieData.duration,
                    isFavorite = isFavorite,
                    downloadProgress = downloadItem?.progress ?: 0f,
                    state = downloadItem?.state ?: DownloadState.Idle,
                    downloadBytes = downloadItem?.downloadBytes ?: 0L,
                    downloadPath = downloadItem?.downloadPath ?: "",
                )
            )
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
