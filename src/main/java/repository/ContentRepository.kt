package repository

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * The catalogue: assets by query, shows, movies, episodes and recommendations.
 */
interface ContentRepository {
    fun isEnabled(): Boolean

    suspend fun fetchEpisode(id: String): Result<Episode>

    suspend fun fetchEpisodesBySeasonId(seasonId: String, query: String): Result<List<Episode>>

    suspend fun fetchContentFromQuery(query: String, page: Int, limit: Int): Result<ContentPage<Asset>>

    suspend fun fetchRecommendations(query: String, page: String): Result<ContentPage<Asset>>

    suspend fun fetchAssetRecommendations(query: String, page: String): Result<ContentPage<Asset>>

    suspend fun fetchTvShows(query: String, page: String): Result<ContentPage<Show>>

    suspend fun fetchMovies(query: String, page: String): Result<ContentPage<Movie>>

    suspend fun fetchSeries(query: String, page: String): Result<ContentPage<Show>>

    fun refreshBookmarksAndFavorites()

    fun fetchWatchlistUnsupported(): Result<ContentPage<Asset>>

    fun fetchFavoritesUnsupported(): Result<ContentPage<Asset>>

    fun fetchHistoryUnsupported(): Result<ContentPage<Asset>>

    suspend fun fetchTvShowDetails(showId: String): Result<Show>

    suspend fun fetchMovie(id: String): Result<Movie>

    fun fetchBookmarksUnsupported(): Result<ContentPage<Asset>>

    fun getCarouselDisplayLimit(): Int

    suspend fun syncConfig()

    fun fetchDownloadsUnsupported(): Result<ContentPage<Asset>>

    /** A page (numbered from 0) of the movies of a category. */
    suspend fun getMoviesByCategory(categoryId: String, page: Int): Result<ContentPage<Movie>>

    /** A page (numbered from 0) of the shows of a category. */
    suspend fun getShowsByCategory(categoryId: String?, page: Int): Result<ContentPage<Show>>

    /** The live channels of the guide. */
    suspend fun getContent(): Result<List<Channel>>

    /**
     * The programs of [channelId] (of every channel when null) airing between [startTime] and
     * [endTime], epoch milliseconds; without bounds, every program the guide holds.
     */
    suspend fun getPrograms(channelId: String? = null, startTime: Long = 0L, endTime: Long = Long.MAX_VALUE): Result<List<Program>>
}
