/*
 * Drives a show details screen. refreshShowDetailsPage loads a show, pairs it with the most
 * recently watched episode, picks a season and builds the action buttons, while a separate
 * coroutine fills the page with a recommendations grid. All screen data lives in one
 * ShowDetailsState held by uiState, and the actions go into actionsState, which both the show load
 * and each season's episode load rewrite. Choosing a season, whether from the load or by a direct
 * call to selectSeason, fetches that season's episodes and picks a current episode. Nothing loads
 * until refreshShowDetailsPage is called, and a link that carries only an episode id first
 * resolves the show and season from that episode.
 */
package app.showdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import flow.StateHolder
import app.ui.subscription.BaseDetailsViewModel
import data.WatchlistRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.data.WatchlistRepository
import settings.AutoPlaySettings
import timber.log.Timber
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.ContentDetailsTabType
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ContentProviderMetadata
import tv.accedo.elevate.domain.model.isp.ContentProviderType
import tv.accedo.elevate.domain.model.subscription.canPlay
import usecase.ClearAsset
import usecase.DetailsUseCase
import usecase.GetAssetRecommendations
import usecase.GetEpisode
import usecase.GetEpisodes
import usecase.GetShowDetails
import usecase.ObserveWatchedEpisodes
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import usecaseimpl.AuthUseCaseImpl
import app.usecase.impl.ClearAssetImpl
import usecaseimpl.DetailsUseCaseImpl
import app.usecase.impl.GetEpisodeImpl
import app.usecase.impl.GetEpisodesImpl
import usecaseimpl.ObserveWatchedEpisodesImpl
import app.usecase.impl.ShowDetailsUseCase

/**
 * assetId, seasonId and autoPlay are vars because an episode-only link rewrites them before the
 * real load; episodeId stays fixed and steers which episode selectSeason picks.
 */
class ShowDetailsViewModel(
    private val page: Page,
    private var assetId: String,
    private var seasonId: String,
    private val episodeId: String,
    private var autoPlay: Boolean,
    private val explicitPlay: Boolean,
    episodesRepository: GetEpisodesImpl,
    showRepository: ObserveWatchedEpisodesImpl,
    detailsUseCase: DetailsUseCaseImpl,
    clearAsset: ClearAssetImpl,
    private val connectivityManager: StateHolder,
    watchlistRepository: WatchlistRepositoryImpl,
    showUseCase: ShowDetailsUseCase,
    recommendationRepository: AssetRecommendationsUseCase,
    localAnalyticsDataSourceHelper: AnalyticsTracker,
    getEpisode: GetEpisodeImpl,
    authUseCase: AuthUseCaseImpl,
    contentAvailabilityUseCase: AuthStateUseCaseImpl,
    autoPlaySettings: AutoPlaySettings,
) : BaseDetailsViewModel<ShowDetailsState, ShowDetailsIntent, Unit>(
    watchlistRepository,
    authUseCase,
    contentAvailabilityUseCase,
    localAnalyticsDataSourceHelper,
    autoPlaySettings
) {
    /**
     * True when the most recently loaded show has a non-empty trailer; both action builders add a
     * trailer action only while it is set.
     */
    private var autoPlayTrailer = false

    /** The collection of the currently selected season's episodes. */
    private var seasonJob: Job? = null
    /**
     * The constructor's concrete implementations are kept under their interface types, so the rest
     * of the class calls only the interface methods.
     */
    private val episodesRepository: GetEpisodes = episodesRepository
    private val showRepository: ObserveWatchedEpisodes = showRepository
    private val detailsUseCase: DetailsUseCase = detailsUseCase
    private val clearAsset: ClearAsset = clearAsset
    private val watchlistRepository: WatchlistRepository = watchlistRepository
    private val showUseCase: GetShowDetails = showUseCase
    private val recommendationRepository: GetAssetRecommendations = recommendationRepository
    private val getEpisode: GetEpisode = getEpisode

    /**
     * Starts from ShowDetailsState.EMPTY; every change goes through update, so writers in the
     * several launched coroutines do not overwrite each other's fields.
     */
    private val uiState = MutableStateFlow(ShowDetailsState.EMPTY)
    /**
     * Exposes the same flow under the read-only StateFlow type.
     */
    override val state: StateFlow<ShowDetailsState>
        get() = uiState

    /**
     * Reacts only when isLoading changes value: a change to false while autoPlay is set clears
     * autoPlay, so a later reload does not start playback again. The map lambda runs purely for
     * that side effect.
     */
    init {
        // Auto play only applies until the page has finished loading
        uiState.asStateFlow()
            .map { it.isLoading }
            .distinctUntilChanged()
            .map { isLoading -> if (!isLoading && autoPlay) autoPlay = false }
            .launchIn(viewModelScope)
    }

    /**
     * Marks the page as loading and clears seasonEpisodesRequired before any request; the flag is
     * set again only by a finished load or a failure.
     */
    fun refreshShowDetailsPage() {
        uiState.update {
            it.copy(isLoading = true, seasonEpisodesRequired = false)
        }
        // An episode link names no show: the episode gives it, and the page loads that show.
        if (assetId.isEmpty() && episodeId.isNotEmpty()) {
            // Each successful emission stores the episode's show and season, turns autoPlay on and
            // reruns this method with those ids. A failure ends loading and sets
            // seasonEpisodesRequired.
            viewModelScope.launch {
                getEpisode.getEpisode(episodeId).collect { result ->
                    result.onSuccess { episode ->
                        assetId = episode.showId
                        seasonId = episode.seasonId
                        autoPlay = true
                        refreshShowDetailsPage()
                    }.onFailure {
                        uiState.update { it.copy(isLoading = false, seasonEpisodesRequired = true) }
                    }
                }
            }
            // Returns at once, because the show load below waits for the recursive call that has
            // the resolved assetId.
            return
        }
        // Show details and the watched-episode list are fetched by the same assetId, so both
        // describe one show.
        val showFlow = showUseCase.getShowDetails(assetId)
        // Only the most recently watched episode of the show matters here; an empty list maps to
        // null.
        val watchedEpisodeFlow = showRepository.observeWatchedMovie(assetId)
            .map { episodes -> episodes.maxByOrNull { it.lastWatchedAt } }

        // combine reruns this block whenever either the show result or the watched list emits,
        // once both have emitted, so a newly watched episode recomputes the season and actions.
        showFlow.combine(watchedEpisodeFlow) { result, watchedEpisode ->
            var seasonToSelect: Season? = null
            uiState.update { state ->
                seasonToSelect = null
                result.fold(
                    onSuccess = { show ->
                        autoPlayTrailer = show.trailer.isNotEmpty()
                        actionsState.update { actionsViewState ->
                            actionsViewState.copy(
                                actions = buildList<Action> {
                                    // The first matching branch wins. Example: a show whose type
                                    // is not free, OSN or TOD, for a package that is not free and
                                    // cannot play it, gets RestrictedContentPlay, then PlayTrailer
                                    // if a trailer exists, then Favorite and Share.
                                    when {
                                        show.premiumContentType.isFree() -> add(Action.Play(null))
                                        // Reached only when the show itself is not free, so a free
                                        // package is offered Subscribe instead of any play button.
                                        packageType.value.isFree() -> add(Action.Subscribe)
                                        // OSN and TOD shows play through the show's external URL
                                        // and are matched before canPlay, so the package's canPlay
                                        // check never decides for them.
                                        show.premiumContentType.isOsn() -> {
                                            add(
                                                Action.ExternalContentPlay(
                                                    ContentProviderMetadata(
                                                        ContentProviderType.OSN,
                                                        show.externalUrl
                                                    )
                                                )
                                            )
                                        }

                                        show.premiumContentType.isTod() -> {
                                            add(
                                                Action.ExternalContentPlay(
                                                    ContentProviderMetadata(
                                                        ContentProviderType.TOD,
                                                        show.externalUrl
                                                    )
                                                )
                                            )
                                        }

                                        // canPlay decides only for shows that are not free, OSN or
                                        // TOD, and only with a package that is not free; a match
                                        // offers Play with no episode.
                                        packageType.value.canPlay(show.premiumContentType) -> add(
                                            Action.Play(null)
                                        )

                                        else -> add(Action.RestrictedContentPlay)
                                    }

                                    if (autoPlayTrailer)
                                        add(Action.PlayTrailer(null))

                                    // Favorite and Share are added for every loaded show here,
                                    // coming-soon shows included.
                                    add(Action.Favorite(show, show.isFavorite))
                                    add(Action.Share(show))
                                }
                            )
                        }

                        val selectedSeason =
                            if (seasonId.isNotEmpty()) {
                                // If seasonId is present select corresponding season
                                show.seasons.find { it.id == seasonId }
                                    ?: show.seasons.firstOrNull()
                                    ?: Season(
                                        seasonId,
                                        premiumContentType = show.premiumContentType
                                    )
                            } else if (state.season.id.isEmpty()) {
                                // If no seasonId and previous selected season is empty
                                // Try to find the season with season id of watched episode
                                show.seasons.find { it.id == watchedEpisode?.seasonId }
                                    ?: show.seasons.firstOrNull()
                                    ?: Season(
                                        "",
                                        premiumContentType = show.premiumContentType
                                    )
                            } else {
                                // A season already chosen, by the user or by an earlier emission,
                                // is kept when the block reruns.
                                state.season
                            }

                        val seasonEpisodesRequired =
                            !show.isComingSoonContent &&
                                !show.premiumContentType.isOsn() &&
                                selectedSeason.id.isEmpty()

                        val updatedTabs = state.tabs.toMutableList()
                        if (show.trailer.isNotEmpty() && ContentDetailsTabType.EPISODES !in updatedTabs) {
                            // Added only when missing, since this block reruns on every emission
                            // and would otherwise repeat the tab.
                            updatedTabs.add(ContentDetailsTabType.EPISODES)
                        }

                        state.copy(
                            show = show,
                            season = if (selectedSeason.id.isNotEmpty()) state.season else selectedSeason,
                            episode = watchedEpisode,
                            isLoading = false,
                            seasonEpisodesRequired = seasonEpisodesRequired,
                            tabs = updatedTabs,
                            externalUrl = show.externalUrl
                        ).also {
                            // Fetch an episode if season id is available
                            if (selectedSeason.id.isNotEmpty())
                                // A season with an id is not written into season above; the state
                                // keeps its old season until selectSeason runs after update, and
                                // that call stores the season and loads its episodes. A season
                                // without an id is stored directly and no episodes are fetched.
                                seasonToSelect = selectedSeason
                        }
                    },
                    onFailure = {
                        state.copy(isLoading = false, seasonEpisodesRequired = true)
                    }
                )
            }
            // Called outside update so that its own state update and coroutine launch happen once,
            // not on every retried attempt.
            seasonToSelect?.let { selectSeason(it) }
        }.launchIn(viewModelScope)

        // Recommendations load independently of the show; a failure is only logged at debug level
        // and leaves the page unchanged.
        viewModelScope.launch {
            recommendationRepository.getRecommendations(assetId, recommendationContext).collect { result ->
                result.onFailure { error ->
                    Timber.d("Error: ${error.message}", error)
                }.onSuccess { recommendation ->
                    uiState.update {
                        // Each success replaces all of the page's containers with one grid of
                        // recommended shows, titled with the page's title and tagged with this
                        // show's assetId.
                        it.copy(
                            page = page.copy(
                                containers = listOf(
                                    Container(
                                        title = page.title,
                                        template = Container.Template.Grid(Container.ItemType.ShowRecommendations),
                                        items = recommendation.items,
                                        recommendationId = assetId
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the new season at once so the selection shows before its episodes arrive, and
     * remembers the previous one to fall back to if the fetch fails.
     */
    fun selectSeason(season: Season) {
        val previousSeason = uiState.value.season

        uiState.update {
            it.copy(season = season)
        }

        // Cancelling the earlier collection keeps episodes of a previously selected season from
        // landing on this one.
        seasonJob?.cancel()
        seasonJob = viewModelScope.launch {
            episodesRepository.getEpisodes(season.showId, season.id).collect {
                // Episode choice example: with no episode matching episodeId and episodes A
                // (watchedPosition 0), B (120, watched earlier) and C (30, watched later), C is
                // chosen. With none watched, the first episode is chosen, and with an empty list,
                // null. A failed result restores previousSeason instead.
                it.getOrNull()?.let { episodes ->
                    uiState.update { showDetailsState ->
                        showDetailsState.copy(
                            season = showDetailsState.season.copy(episodes = episodes),
                            episode = episodes.find { episode ->
                                episode.id == episodeId
                            } ?: episodes.filter { episode ->
                                episode.watchedPosition > 0
                            }.maxByOrNull { episode -> episode.lastWatchedAt }
                                ?: episodes.firstOrNull()
                        )
                    }
                    // Actions are rebuilt after the episode is chosen, reading show and episode
                    // from viewState; Play carries that episode and whether one exists.
                    actionsState.update { actionsViewState ->
                        val show = viewState.value.show
                        val episode = viewState.value.episode

                        val actionItems = buildList<Action> {
                            // The first match wins, as in the show load, but here coming-soon
                            // shows get no Play: a coming-soon show that the package can play
                            // reaches no branch and so has no play action.
                            when {
                                show.premiumContentType
                                    .isFree() && !show.isComingSoonContent
                                -> add(
                                    Action.Play(
                                        episode,
                                        episode != null
                                    )
                                )

                                packageType.value.isFree()
                                -> add(Action.Subscribe)

                                show.premiumContentType.isOsn()
                                -> {
                                    add(
                                        Action.ExternalContentPlay(
                                            ContentProviderMetadata(
                                                ContentProviderType.OSN,
                                                show.externalUrl
                                            )
                                        )
                                    )
                                }

                                show.premiumContentType.isTod()
                                -> {
                                    add(
                                        Action.ExternalContentPlay(
                                            ContentProviderMetadata(
                                                ContentProviderType.TOD,
                                                show.externalUrl
                                            )
                                        )
                                    )
                                }

                                !packageType.value.canPlay(show.premiumContentType)
                                -> add(Action.RestrictedContentPlay)

                                !show.isComingSoonContent -> add(
                                    Action.Play(
                                        episode,
                                        episode != null
                                    )
                                )
                            }

                            // Unlike the show load, the trailer action here carries the show.
                            if (autoPlayTrailer) add(Action.PlayTrailer(show, true))

                            // Favorite and Share are left out for coming-soon shows, although the
                            // show load's list includes them.
                            if (!viewState.value.show.isComingSoonContent) {
                                add(
                                    Action.Favorite(
                                        show,
                                        show.isFavorite
                                    )
                                )
                                add(Action.Share(show))
                            }
                        }
                        // Replaces the whole action list, so these actions supersede the ones
                        // built by the show load.
                        actionsViewState.copy(actions = actionItems)
                    }
                } ?: uiState.update { showDetailsState ->
                    showDetailsState.copy(season = previousSeason)
                }
            }
        }
    }

    companion object {
        /** The view-model factory of one show page; the app component's [factory] builds it. */
        fun provideFactory(
            factory: ShowDetailsViewModelFactory,
            page: Page,
            assetId: String,
            seasonId: String,
            episodeId: String,
            autoPlay: Boolean,
            explicitPlay: Boolean,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // create ignores modelClass and always returns the ShowDetailsViewModel built by
            // factory; because of type erasure, asking for another class fails with a
            // ClassCastException where the result is used.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                factory.create(assetId, seasonId, episodeId, page, autoPlay, explicitPlay) as T
        }
    }

    /**
     * Builds the view model from the per-page arguments only, leaving every other constructor
     * dependency to the implementer. Its parameter order differs from provideFactory's, with page
     * after the three ids.
     */
    interface ShowDetailsViewModelFactory {
        fun create(
            assetId: String,
            seasonId: String,
            episodeId: String,
            page: Page,
            autoPlay: Boolean,
            explicitPlay: Boolean
        ): ShowDetailsViewModel
    }
}
