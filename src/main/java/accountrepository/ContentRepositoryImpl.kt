/*
 * Serves content queries by forwarding them to the remote content data source, keeping only the
 * wanted asset types and wrapping the results in ContentPage. It also keeps the local store of
 * bookmarks and favorites in step with the signed-in user. The init block watches the user's id
 * and starts a sync on each new value, and refreshBookmarksAndFavorites starts the same sync on
 * demand. Both paths share bookmarkSyncJob, and each new sync cancels the one before it. The
 * category and carousel paging read their sizes from the app config.
 */
package accountrepository

import app.data.ElevateApi
import app.datastore.write.AppConfigProvider
import app.datastore.write.UserPreferencesDataSource
import content.datasource.ContentDataSourceImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import paging.ContentPage
import repository.AccountRepository
import repository.ContentRepository
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

internal class ContentRepositoryImpl(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val middlewareDataSource: ElevateApi,
    private val localDataSource: LocalDataSourceImpl,
    private val remoteDataSource: ContentDataSourceImpl,
    private val configProvider: AppConfigProvider,
    private val accountRepository: AccountRepository,
) : ContentRepository {

    /**
     * Holds the most recent sync launched by updateBookmarksAndFavoritesFromRemote, and stays null
     * until a sync runs for a non-empty id.
     */
    private var bookmarkSyncJob: Job? = null

    init {
        // The collection lasts as long as applicationScope. Because of distinctUntilChanged, a
        // repeated state with the same id does not start a new sync, while the first emission
        // always does.
        accountRepository.getUserState()
            .map { it.id }
            .distinctUntilChanged()
            .onEach(::updateBookmarksAndFavoritesFromRemote)
            .launchIn(applicationScope)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override suspend fun fetchEpisode(id: String): Result<Episode> {
        return remoteDataSource.fetchEpisode(id)
    }

    override suspend fun fetchEpisodesBySeasonId(seasonId: String, query: String): Result<List<Episode>> {
        return remoteDataSource.fetchEpisodesBySeasonId(seasonId, query)
    }

    override suspend fun fetchContentFromQuery(query: String, page: Int, limit: Int): Result<ContentPage<Asset>> {
        return remoteDataSource.fetchContentFromQuery(query, page, limit)
    }

    override suspend fun fetchRecommendations(query: String, page: String): Result<ContentPage<Asset>> {
        // The id is passed on as read, even when it is empty.
        val userId = accountRepository.getUserCredentials().id
        // Any element that is not an Asset is dropped. Since hasMore is always false, the caller
        // is never told that a further page exists.
        return remoteDataSource.fetchRecommendations(userId, query, page)
            .mapCatching { assets ->
                ContentPage(assets.filterIsInstance<Asset>(), hasMore = false)
            }
    }

    override suspend fun fetchAssetRecommendations(query: String, page: String): Result<ContentPage<Asset>> {
        val userId = accountRepository.getUserCredentials().id
        return remoteDataSource.fetchAssetRecommendations(userId, query, page)
            .mapCatching { assets ->
                val list = assets.filterIsInstance<Asset>()
                // hasMore counts the unfiltered list. With a limit of 10, ten returned items give
                // true even if some are filtered out, and nine give false.
                ContentPage(list, hasMore = assets.size >= getCarouselDisplayLimit())
            }
    }

    override suspend fun fetchTvShows(query: String, page: String): Result<ContentPage<Show>> {
        val userId = accountRepository.getUserCredentials().id
        return remoteDataSource.fetchSearch(userId, query, page)
            .mapCatching { assets ->
                val shows = assets.filterIsInstance<Show>()
                // The TV show, movie and series lookups all run the same search, so each call
                // makes its own remote request. Only the subtype filter differs: a Show with
                // subtype SERIES appears in fetchSeries, not here.
                val tvShows = shows.filter { it.subtype == ShowSubType.TV_SHOW }
                ContentPage(tvShows, hasMore = false)
            }
    }

    override suspend fun fetchMovies(query: String, page: String): Result<ContentPage<Movie>> {
        val userId = accountRepository.getUserCredentials().id
        return remoteDataSource.fetchSearch(userId, query, page)
            .mapCatching { assets ->
                val movies = assets.filterIsInstance<Movie>()
                ContentPage(movies, hasMore = false)
            }
    }

    override suspend fun fetchSeries(query: String, page: String): Result<ContentPage<Show>> {
        val userId = accountRepository.getUserCredentials().id
        return remoteDataSource.fetchSearch(userId, query, page)
            .mapCatching { assets ->
                val shows = assets.filterIsInstance<Show>()
                val series = shows.filter { it.subtype == ShowSubType.SERIES }
                ContentPage(series, hasMore = false)
            }
    }

    override fun refreshBookmarksAndFavorites() {
        val credentials = accountRepository.getUserCredentials()
        // Unlike the id watcher in init, this path syncs even when the id has not changed, which
        // forces a re-fetch and cancels any sync already running.
        if (credentials.id.isNotEmpty()) {
            updateBookmarksAndFavoritesFromRemote(credentials.id)
        }
    }

    override fun fetchWatchlistUnsupported(): Result<ContentPage<Asset>> {
        // Each of the Unsupported methods returns a failed Result instead of throwing, so callers
        // handle it through the Result.
        return Result.failure(NotImplementedError())
    }

    override fun fetchFavoritesUnsupported(): Result<ContentPage<Asset>> {
        return Result.failure(NotImplementedError())
    }

    override fun fetchHistoryUnsupported(): Result<ContentPage<Asset>> {
        return Result.failure(NotImplementedError())
    }

    override suspend fun fetchTvShowDetails(showId: String): Result<Show> {
        return remoteDataSource.fetchShowWithEpisodes(showId)
    }

    override suspend fun fetchMovie(id: String): Result<Movie> {
        return remoteDataSource.fetchMovie(id)
    }

    override fun fetchBookmarksUnsupported(): Result<ContentPage<Asset>> {
        return Result.failure(NotImplementedError())
    }

    override fun getCarouselDisplayLimit(): Int {
        return configProvider.config.carouselDisplayLimit
    }

    override suspend fun syncConfig() {
        // If the store is not a UserPreferencesDataSource, the cast throws ClassCastException.
        remoteDataSource.contentApi.invalidate(
            (remoteDataSource.store as UserPreferencesDataSource).getLocaleCode()
        )
    }

    override fun fetchDownloadsUnsupported(): Result<ContentPage<Asset>> {
        return Result.failure(NotImplementedError())
    }

    /**
     * The category's list is read a page of ovpPageSize items at a time; movies (or shows) are kept
     * from each page, and more pages follow while the list page is full.
     */
    override suspend fun getMoviesByCategory(categoryId: String, page: Int): Result<ContentPage<Movie>> {
        val pageSize = configProvider.config.ovpPageSize
        // The offset is page times the page size: page 2 with an ovpPageSize of 20 asks for items
        // 40 to 59. hasMore and offset are copied from the unfiltered page.
        return remoteDataSource.fetchContentFromQuery(categoryId, page * pageSize, pageSize).mapCatching {
            ContentPage(it.items.filterIsInstance<Movie>(), it.hasMore, it.offset)
        }
    }

    override suspend fun getShowsByCategory(categoryId: String?, page: Int): Result<ContentPage<Show>> {
        val pageSize = configProvider.config.ovpPageSize
        // A null category becomes an empty query string.
        return remoteDataSource.fetchContentFromQuery(categoryId.orEmpty(), page * pageSize, pageSize).mapCatching {
            ContentPage(it.items.filterIsInstance<Show>(), it.hasMore, it.offset)
        }
    }

    override suspend fun getContent(): Result<List<Channel>> {
        return remoteDataSource.fetchChannels()
    }

    override suspend fun getPrograms(channelId: String?, startTime: Long, endTime: Long): Result<List<Program>> {
        return remoteDataSource.fetchPrograms(channelId, startTime, endTime)
    }

    fun updateBookmarksAndFavoritesFromRemote(userId: String) {
        // With an empty id, nothing is cancelled or launched, so any sync already running carries
        // on.
        if (userId.isEmpty()) return

        // The earlier job is cancelled so that only the newest sync keeps running against the
        // local store.
        bookmarkSyncJob?.cancel()
        bookmarkSyncJob = applicationScope.launch(ioDispatcher) {
            // Any failure is caught and dropped here. A failed sync leaves the local data as it
            // was and is not reported to callers.
            runCatching {
                // A failed fetch ends the sync, so the stored lists are not replaced with only part
                // of the remote data.
                val bookmarks = middlewareDataSource.fetchAssetsByCategory(userId).getOrThrow()
                val favorites = middlewareDataSource.fetchRecommendedAssets(userId).getOrThrow()

                val favoriteIds = favorites.map { it.id }
                val bookmarkIds = bookmarks.map { it.id }

                // Bookmarked items replace their plain counterparts; movies also present in the other list get flagged.
                var result = favorites
                if (bookmarks.isNotEmpty()) {
                    // For example, with favorites [A, B] and bookmarks [B (a Movie), C], B becomes
                    // a copy with isFavorite true. The result is then [A, B*, C], because A is the
                    // only favorite not also bookmarked.
                    val updatedBookmarks = bookmarks.map { item ->
                        if (item.id in favoriteIds && item is Movie) item.copy(isFavorite = true) else item
                    }
                    result = favorites.filterNot { it.id in bookmarkIds } + updatedBookmarks
                }

                // When both lists are empty, the stored data is neither cleared nor replaced.
                if (result.isNotEmpty()) {
                    // The old user data is deleted first, so items removed on the remote side do
                    // not linger next to the new list.
                    localDataSource.deleteUserData()
                    localDataSource.updateList(result, true)
                }
            }
        }
    }
}
