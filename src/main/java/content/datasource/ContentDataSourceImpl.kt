/*
 * Fetches movies, episodes, shows, channels, programs and playlist pages from a content API, and
 * search results and recommendations from a search service, then maps each response into domain
 * models. Every public fetch runs on the injected dispatcher and returns a Result, so API and
 * mapping exceptions come back as failures instead of being thrown. The content API and search
 * service are each built on first use, through the contentApi and searchService getters at the
 * bottom. Search and recommendation results are sorted by ascending rank before mapping.
 */
package content.datasource

import app.brightcove.BrightcoveApiImpl
import app.brightcove.ContentApi
import app.datastore.write.AppConfigProvider
import app.data.ContentDataSource
import app.datastore.write.UserPreferencesDataSource
import datastore.DataStoreHolder
import app.search.SearchService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import paging.ContentPage
import result.mapper.ResultMapper
import jump.model.Result as SearchResult
import timber.log.Timber
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import video.mapper.VideoMapper

/**
 * store is only read for the locale code given to the content API; cache supplies the API settings
 * and is also passed to the search service.
 */
internal class ContentDataSourceImpl(
    private val dispatcher: CoroutineDispatcher,
    private val client: DataStoreHolder,
    internal val store: UserPreferencesDataSource,
    private val cache: AppConfigProvider,
    private val assetToDomainMapper: VideoMapper,
    private val resultToDomainMapper: ResultMapper,
) : ContentDataSource {

    /**
     * Built on first use, so the endpoint, account, policy key and locale are read once and later
     * changes to them do not affect this instance.
     */
    private val lazyContentApi: Lazy<ContentApi> = lazy {
        BrightcoveApiImpl(cache.config.ovpEndpoint, cache.config.brightcoveAccountId, cache.config.brightcovePolicyKey, store.getLocaleCode())
    }

    /**
     * Built on the first search or recommendation call, so content-only use never creates it.
     */
    private val lazySearchService: Lazy<SearchService> = lazy { SearchService(client, cache) }

    override suspend fun fetchMovie(id: String): Result<Movie> = withContext(dispatcher) {
        runCatching {
            // The fetch and the mapping both run inside runCatching, so a failure in either
            // becomes a failed Result.
            contentApi.getVideo(id).let { assetToDomainMapper.toMovie(it) }
        }
    }

    override suspend fun fetchEpisode(id: String): Result<Episode> = withContext(dispatcher) {
        runCatching {
            // Uses the same getVideo call as fetchMovie; only the mapper differs.
            contentApi.getVideo(id).let(assetToDomainMapper::toEpisode)
        }
    }

    override suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>> =
        withContext(dispatcher) {
            runCatching {
                // Sorting comes after mapping, by episodeNumber ascending; sortedWith is stable,
                // so episodes with equal numbers keep the API's order.
                contentApi.getEpisodes(showId, seasonId).map { assetToDomainMapper.toEpisode(it) }
                    .sortedWith(EpisodeNumberComparator())
            }
        }

    override suspend fun fetchContentFromQuery(
        query: String,
        offset: Int,
        limit: Int
    ): Result<ContentPage<Asset>> = withContext(dispatcher) {
        // With limit 20, a page of 20 items gives true for the third argument and a page of 12
        // gives false; an empty page at offset 40 also gives false.
        return@withContext fetchQueryPage(query, offset, limit).mapCatching {
            // No further page when this one is short, or empty past the first page
            ContentPage(offset, it, !(it.isEmpty() && offset > 0 || it.size < limit))
        }
    }

    /**
     * Details are fetched before seasons, one after the other. A failure in either step fails the
     * whole result, so no partial show is returned.
     */
    override suspend fun fetchShowWithEpisodes(showId: String): Result<Show> {
        return runCatching {
            // The two withContext blocks run one after the other, so seasons are requested only
            // after the details have been fetched and mapped.
            val show = withContext(dispatcher) {
                assetToDomainMapper.toShow(contentApi.getVideo(showId))
            }
            val seasons = withContext(dispatcher) {
                contentApi.getSeasons(showId).map { assetToDomainMapper.toSeason(it) }
            }
            // The id is forced to the requested showId, and seasonCount is taken from the fetched
            // list rather than from the details.
            return@runCatching show.copy(
                id = showId,
                seasonCount = seasons.size,
                seasons = seasons,
            )
        }.onFailure {
            // The failure is logged at debug level and still returned to the caller.
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun fetchChannels(): Result<List<Channel>> = withContext(dispatcher) {
        runCatching {
            contentApi.getChannels().map(assetToDomainMapper::toChannel)
        }
    }

    override suspend fun fetchPrograms(channelId: String?, from: Long, to: Long): Result<List<Program>> =
        withContext(dispatcher) {
            runCatching {
                // channelId is passed through unchanged, null included, along with the from and to
                // bounds.
                contentApi.getPrograms(channelId, from, to).map(assetToDomainMapper::toProgram)
            }
        }

    override suspend fun fetchSearch(query: String, page: String?, limit: String?): Result<List<Any>> =
        withContext(dispatcher) {
        withContext(dispatcher) {
            runCatching {
                // Results are ordered by rank before toAsset, so the returned list keeps rank
                // order; a failure is logged and returned.
                searchService.search(query = query, page = page, limit = limit).result
                    .sortedWith(SearchResultComparator()).map(resultToDomainMapper::toAsset)
            }.onFailure {
                Timber.d("Error: ${it.message}", it)
            }
        }
    }

    override suspend fun fetchRecommendations(id: String, page: String?, limit: String?): Result<List<Any>> =
        withContext(dispatcher) {
            runCatching {
                // Same flow as fetchSearch, but against the recommendations endpoint, keyed by id.
                searchService.recommendations(id = id, page = page, limit = limit).result
                    .sortedWith(RecommendationComparator()).map(resultToDomainMapper::toAsset)
            }.onFailure {
                Timber.d("Error: ${it.message}", it)
            }
    }

    override suspend fun fetchAssetRecommendations(id: String, page: String?, limit: String?): Result<List<Any>> =
        withContext(dispatcher) {
            withContext(dispatcher) {
                runCatching {
                    // Same flow as fetchRecommendations, but against the asset recommendations
                    // endpoint.
                    searchService.assetRecommendations(id = id, page = page, limit = limit).result
                        .sortedWith(AssetRecommendationComparator()).map(resultToDomainMapper::toAsset)
                }.onFailure {
                    Timber.d("Error: ${it.message}", it)
                }
            }
        }

    private suspend fun fetchQueryPage(query: String, offset: Int, limit: Int): Result<List<Asset>> {
        return withContext(dispatcher) {
            // runCatching captures a failed playlist request, and mapCatching captures a failure
            // thrown by toAsset, so either one yields a failed Result.
            return@withContext runCatching { contentApi.getPlaylist(query, offset, limit) }.mapCatching { content ->
                content.map { assetToDomainMapper.toAsset(it) }
            }
        }
    }

    /**
     * Sorts recommendations by rank.
     */
    private class RecommendationComparator : Comparator<SearchResult> {
        /**
         * compareValues orders ascending, so a lower rank comes first.
         */
        override fun compare(lhs: SearchResult, rhs: SearchResult): Int = compareValues(lhs.rank, rhs.rank)
    }

    /**
     * Sorts asset recommendations by rank.
     */
    private class AssetRecommendationComparator : Comparator<SearchResult> {
        override fun compare(lhs: SearchResult, rhs: SearchResult): Int = compareValues(lhs.rank, rhs.rank)
    }

    /**
     * Sorts episodes by episodeNumber in order.
     */
    private class EpisodeNumberComparator : Comparator<Episode> {
        /**
         * Ascending by episodeNumber, through compareValues.
         */
        override fun compare(lhs: Episode, rhs: Episode): Int =
            compareValues(lhs.episodeNumber, rhs.episodeNumber)
        }

    /**
     * Sorts search results by rank.
     */
    private class SearchResultComparator : Comparator<SearchResult> {
        override fun compare(lhs: SearchResult, rhs: SearchResult): Int = compareValues(lhs.rank, rhs.rank)
    }

    /**
     * Each access reads the lazy; the first one builds the API from the config and locale current
     * at that moment. kotlin's default lazy is synchronized, so concurrent first calls build it
     * once.
     */
    internal val contentApi: ContentApi
        get() = lazyContentApi.value

    /**
     * Resolved the same way as contentApi, on first access.
     */
    private val searchService: SearchService
        get() = lazySearchService.value
}
