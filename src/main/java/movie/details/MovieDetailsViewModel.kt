/*
 * View model for the movie details screen: events enter through processEvent, which starts loads
 * or download work in viewModelScope, and the load results are written into uiState by the
 * extension functions refreshContentCoroutine and recommendationsCoroutine. refresh runs the movie
 * and recommendation flows as two child coroutines under one parent job, so cancelling refreshJob
 * stops both. The Wi-Fi warning is raised by addDownloadCoroutine and lowered by clearWifiWarning.
 */
package movie.details

import movie.details.MovieDetailEvent as MovieDetailsEvent
import accountrepository.AppPrefsRepositoryImpl
import app.data.AnalyticsTracker
import app.datastore.write.UserPreferencesDataSource
import app.ui.subscription.BaseDetailsViewModel
import app.usecase.MovieRepository
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.OfflinePreferences
import app.usecase.impl.PlaybackRepository
import flow.StateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Page
import app.date.ConnectionState

/**
 * Screen state lives in uiState. The remaining dependencies go on to BaseDetailsViewModel.
 * shouldAutoPlay (the auto-play flag of the route) is a var, so the player effect can clear it
 * once it has opened the player.
 */
class MovieDetailsViewModel(
    val page: Page,
    val assetId: String,
    var shouldAutoPlay: Boolean,
    val preferences: OfflinePreferences,
    val clearAsset: ClearAssetImpl,
    val connectivityManager: StateHolder,
    val settingsRepository: AppPrefsRepositoryImpl,
    val movieRepository: MovieRepository,
    val getRecommendations: AssetRecommendationsUseCase,
    playbackRepository: PlaybackRepository,
    authenticationRepository: AuthStateUseCaseImpl,
    localAnalyticsDataSourceHelper: AnalyticsTracker,
    preferencesDataSource: UserPreferencesDataSource
) : BaseDetailsViewModel<MovieDetailsState, MovieDetailsEvent, Unit>(
    preferencesRepository = settingsRepository,
    playbackRepository,
    authenticationRepository,
    localAnalyticsDataSourceHelper,
    preferencesDataSource
) {

	/**
	 * Kept internal and mutable so the extension functions in this package can update it;
	 * getUiState exposes it read-only.
	 */
	internal val uiState: MutableStateFlow<MovieDetailsState> = MutableStateFlow(MovieDetailsState.initial)

    override fun getUiState(): StateFlow<MovieDetailsState> = uiState

    fun clearWifiWarning() {
		uiState.update { it.copy(showWifiWarning = false) }
	}

    /**
     * Parent of the current load; null until the first refresh.
     */
    private var refreshJob: Job? = null

    fun processEvent(event: MovieDetailsEvent) {
        when (event) {
            MovieDetailsEvent.RefreshRequested -> refresh()
            MovieDetailsEvent.RetryRequested -> {
                // Retry shows loading and clears the error before reloading; a plain refresh
                // leaves the current flags as they are.
                uiState.update { it.copy(isLoading = true, hasError = false) }
                refresh()
            }
            is MovieDetailsEvent.DownloadRequested -> viewModelScope.launch { addDownloadCoroutine(event.movie) }
            is MovieDetailsEvent.DeleteDownloadRequested -> viewModelScope.launch { clearAsset(event.asset) }
            MovieDetailsEvent.BackRequested -> Unit
        }
    }

    /**
     * Loads the movie and its recommendations again; a running load is cancelled first.
     */
    private fun refresh() {
        currentContentId = assetId
        // Cancelling first means results of an earlier load can no longer overwrite the state once
        // a new one begins.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // Each Result emitted by the repository flow is applied in order; collection runs
            // until the flow completes or the job is cancelled.
            launch { movieRepository(assetId).collect { refreshContentCoroutine(it) } }
            launch {
                getRecommendations(assetId, recommendationContext).collect { result ->
                    recommendationsCoroutine(result.map { RecommendationsResult(it.items) })
                }
            }
        }
    }
}
