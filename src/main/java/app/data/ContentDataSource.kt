/*
 * Declares the suspending content lookups: movies, episodes, a season's episodes, shows with their
 * episodes, channels and their programs, paged query results, search and recommendations. Each
 * call returns a Result, so a caller handles failure as a value.
 */
package app.data

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

/**
 * Implemented by ContentDataSourceImpl.
 */
interface ContentDataSource {
    suspend fun fetchMovie(id: String): Result<Movie>

    suspend fun fetchEpisode(id: String): Result<Episode>

    suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>>

    suspend fun fetchContentFromQuery(query: String, offset: Int, limit: Int): Result<ContentPage<Asset>>

    suspend fun fetchShowWithEpisodes(showId: String): Result<Show>

    suspend fun fetchChannels(): Result<List<Channel>>

    /**
     * The signature allows a null channelId; from and to bound the time window of programs.
     */
    suspend fun fetchPrograms(channelId: String?, from: Long, to: Long): Result<List<Program>>

    /**
     * Search and both recommendation calls take page and limit as nullable strings and return
     * untyped items.
     */
    suspend fun fetchSearch(query: String, page: String?, limit: String?): Result<List<Any>>

    suspend fun fetchRecommendations(id: String, page: String?, limit: String?): Result<List<Any>>

    suspend fun fetchAssetRecommendations(id: String, page: String?, limit: String?): Result<List<Any>>
}
