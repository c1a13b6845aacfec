/*
 * Keeps the search screen state in one MutableStateFlow and runs movie, series and show searches
 * side by side whenever the query text changes to a new value that passes isValidQuery. UI actions
 * enter through processEvent, which only rewrites the state; the collector started in init watches
 * that state, so editing the query is enough to start searches. Each search method cancels its own
 * previous job before launching, so only the newest request of each kind writes results. Locale
 * code and subscription type are copied from preference flows into a field and into the state,
 * while configState supplies the page size and the minimum query length.
 */
package tv.accedo.elevate.feature.search

import androidx.lifecycle.viewModelScope
import app.datastore.write.UserPreferencesDataSource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mvi.MviViewModel
import accountrepository.AppPrefsRepositoryImpl
import search.SearchScreenViewState
import search.fetchFullAsset
import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import app.datastore.write.AppConfigProvider as ConfigProvider
import app.usecase.impl.GetMovieDetailsImpl
import app.usecase.impl.SearchMoviesImpl
import app.usecase.impl.SearchSeriesUseCaseImpl as SearchSeriesImpl
import app.usecase.impl.SearchShowsUseCaseImpl as SearchShowsImpl
import app.usecase.impl.ShowDetailsUseCase

class SearchViewModel @Inject constructor(
    configProvider: ConfigProvider,
    appPrefs: AppPrefsRepositoryImpl,
    private val searchMoviesUseCase: SearchMoviesImpl,
    private val seriesSearchUseCase: SearchSeriesImpl,
    private val searchShowsUseCase: SearchShowsImpl,
    showDetailsUseCaseImpl: ShowDetailsUseCase,
    getMovieDetailsImpl: GetMovieDetailsImpl,
    dataPrefsRepositoryImpl: UserPreferencesDataSource,
) : MviViewModel<SearchScreenViewState, SearchAction, Unit>() {

    /**
     * Handle to the running search of each kind, kept so a new search can cancel the old one
     * before it writes stale results.
     */
    private var searchMoviesJob: Job? = null
    private var searchShowsJob: Job? = null
    private var searchSeriesJob: Job? = null

    internal val showDetailsUseCase = showDetailsUseCaseImpl
    internal val getMovieDetailsUseCase = getMovieDetailsImpl

    /**
     * Latest locale code from preferences, read when each search starts; a search launched before
     * the first emission uses this initial value.
     */
    private var language = ""

    /**
     * Shared eagerly so .value can be read synchronously by isValidQuery and the search collector;
     * until the provider emits, ApplicationConfiguration.EMPTY supplies the page size and
     * threshold.
     */
    val configState =
        configProvider.configuration.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ApplicationConfiguration.EMPTY,
        )

    val uiState = MutableStateFlow<SearchScreenViewState>(
        SearchScreenViewState(),
    )

    /**
     * Returns the same mutable flow typed as read-only, so UI collectors see every update made
     * here.
     */
    override fun getState(): StateFlow<SearchScreenViewState> = uiState

    init {
        // Keeps language current for searches started later.
        appPrefs.preferences
            .map { it.localeCode }
            .onEach { language = it }
            .launchIn(viewModelScope)

        // Mapping to the text and then distinctUntilChanged means cursor or selection moves inside
        // TextFieldValue do not restart searches; filter drops invalid queries. With a threshold
        // of 3, typing a, ab, abc starts searches only on abc.
        viewModelScope.launch {
            uiState
                .map { it.searchQuery.text }
                .distinctUntilChanged()
                .filter { isValidQuery(it) }
                .collect {
                    // The searches read the query from uiState.value rather than the collected
                    // string, so each uses the text current at launch; the page size is read fresh
                    // each time.
                    searchMovies(configState.value.searchResultsPageSize)
                    searchSeries(configState.value.searchResultsPageSize)
                    searchShows(configState.value.searchResultsPageSize)
                }
        }

        // Mirrors every subscription type emission into the screen state.
        dataPrefsRepositoryImpl.subscriptionTypeFlow
            .onEach {
                uiState.update { prev ->
                    prev.copy(userSubscriptionType = it)
                }
            }
            .launchIn(viewModelScope)
    }

    override fun processEvent(event: SearchAction) {
        // AssetClicked launches fetchFullAsset in viewModelScope, so processEvent returns at once
        // and the fetch stops when the view model is cleared.
        when (event) {
            is SearchAction.QueryChanged -> uiState.update {
                // The flag is the inverse of isValidQuery, so a short numeric query such as 7 is
                // never marked below threshold.
                it.copy(searchQuery = event.query, isQueryBelowThreshold = !isValidQuery(event.query.text))
            }
            SearchAction.ClearQuery -> uiState.update {
                // Resets to an empty value and sets the flag directly, without consulting
                // isValidQuery.
                it.copy(searchQuery = TextFieldValue(), isQueryBelowThreshold = true)
            }
            is SearchAction.AssetClicked -> viewModelScope.launch { fetchFullAsset(event.asset) }
            // The OK of the "content unavailable" dialog.
            SearchAction.Activate -> uiState.update { it.copy(isError = false) }
        }
    }

    /**
     * Collects the use case flow; every emitted Result either merges items into
     * movieResultsViewState or marks it as failed.
     */
    fun searchMovies(pageSize: Int) {
        searchMoviesJob?.cancel()
        searchMoviesJob = viewModelScope.launch {
            searchMoviesUseCase(
                query = uiState.value.searchQuery.text,
                itemsPerPage = pageSize,
                language = language,
            ).collect { result ->
                val exception = result.exceptionOrNull()
                // getOrThrow cannot throw here because the exception was checked to be null.
                if (exception == null) {
                    val newItems = result.getOrThrow()

                    uiState.update { prev ->
                        // The first page replaces the results, later pages are appended
                        val nextItems = when (prev.movieResultsViewState.page) {
                            // Which branch runs depends on the page stored from the previous
                            // result. Example: page 0 and 10 new items replace the list, and page
                            // becomes that result's offset; if the offset is 10, a later emission
                            // of 10 items is appended, giving 20.
                            0 -> newItems.items
                            else -> prev.movieResultsViewState.assets + newItems.items
                        }
                        prev.copy(
                            movieResultsViewState = prev.movieResultsViewState.copy(
                                isLoading = false,
                                isError = false,
                                page = newItems.offset,
                                hasMore = newItems.hasMore,
                                assets = nextItems,
                            ),
                        )
                    }
                } else {
                    // Only isLoading and isError change, so earlier assets, page and hasMore stay
                    // in place alongside the error flag.
                    uiState.update { prev ->
                        prev.copy(
                            movieResultsViewState = prev.movieResultsViewState.copy(
                                isLoading = false,
                                isError = true,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow as searchMovies, writing to seriesResultsViewState.
     */
    fun searchSeries(pageSize: Int) {
        // Uses its own job, so a new series search cancels only the previous series search.
        searchSeriesJob?.cancel()
        searchSeriesJob = viewModelScope.launch {
            seriesSearchUseCase(
                query = uiState.value.searchQuery.text,
                itemsPerPage = pageSize,
                language = language,
            ).collect { result ->
                val exception = result.exceptionOrNull()
                if (exception == null) {
                    val newItems = result.getOrThrow()

                    uiState.update { prev ->
                        // The first page replaces the results, later pages are appended
                        val nextItems = when (prev.seriesResultsViewState.page) {
                            // Same replace-or-append rule, keyed on seriesResultsViewState.page.
                            0 -> newItems.items
                            else -> prev.seriesResultsViewState.assets + newItems.items
                        }
                        prev.copy(
                            seriesResultsViewState = prev.seriesResultsViewState.copy(
                                isLoading = false,
                                isError = false,
                                page = newItems.offset,
                                hasMore = newItems.hasMore,
                                assets = nextItems,
                            ),
                        )
                    }
                } else {
                    // On failure, earlier series results are kept and only flagged.
                    uiState.update { prev ->
                        prev.copy(
                            seriesResultsViewState = prev.seriesResultsViewState.copy(
                                isLoading = false,
                                isError = true,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow as searchMovies, writing to showResultsViewState.
     */
    fun searchShows(pageSize: Int) {
        // Uses its own job, so a new show search cancels only the previous show search.
        searchShowsJob?.cancel()
        searchShowsJob = viewModelScope.launch {
            searchShowsUseCase(
                query = uiState.value.searchQuery.text,
                itemsPerPage = pageSize,
                language = language,
            ).collect { result ->
                val exception = result.exceptionOrNull()
                if (exception == null) {
                    val newItems = result.getOrThrow()

                    uiState.update { prev ->
                        // The first page replaces the results, later pages are appended
                        val nextItems = when (prev.showResultsViewState.page) {
                            // Same replace-or-append rule, keyed on showResultsViewState.page.
                            0 -> newItems.items
                            else -> prev.showResultsViewState.assets + newItems.items
                        }
                        prev.copy(
                            showResultsViewState = prev.showResultsViewState.copy(
                                isLoading = false,
                                isError = false,
                                page = newItems.offset,
                                hasMore = newItems.hasMore,
                                assets = nextItems,
                            ),
                        )
                    }
                } else {
                    // On failure, earlier show results are kept and only flagged.
                    uiState.update { prev ->
                        prev.copy(
                            showResultsViewState = prev.showResultsViewState.copy(
                                isLoading = false,
                                isError = true,
                            ),
                        )
                    }
                }
            }
        }
    }

    // Numeric queries are accepted even below the minimum letter threshold
    internal fun isValidQuery(query: String): Boolean {
        // Valid if long enough or numeric: optional minus, digits, optional decimal part. With a
        // threshold of 3: ab fails, 12, -3 and 1.5 pass through the regex, and 1. fails both
        // tests.
        return query.length >= configState.value.searchMinimumLetterThreshold || query.matches("-?[0-9]+(\\.[0-9]+)?".toRegex())
    }
}
