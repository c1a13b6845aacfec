/*
 * Loads one program's details and recommendations and derives its available actions, exposing them
 * as state for the details screen. processEvent reacts only to Init: it resets the state to EMPTY
 * in a loading state, then starts three collectors in viewModelScope. The first fills in channel
 * and program and clears loading, the second feeds recommendations to RefreshContentPageLambda,
 * and the third recomputes actions from program, channel and login state. Instances are built
 * through the assisted ViewModelCreator, with the page and program identifiers supplied at
 * runtime.
 */
package app.programdetail

import accountrepository.AppPrefsRepositoryImpl
import androidx.lifecycle.viewModelScope
import app.data.AnalyticsTracker
import app.datastore.write.UserPreferencesDataSource
import app.ui.subscription.BaseDetailsViewModel
import app.usecase.impl.AssetRecommendationsUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.GetProgramDetailsImpl
import app.usecase.impl.PlaybackRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The page, ids and time bounds come from the caller through assisted injection, while the
 * repositories and preferences come from the Dagger graph.
 */
class ProgramDetailsViewModel @AssistedInject constructor(
    @Assisted("page") internal val page: Page,
    @Assisted("channelId") internal val channelId: String,
    @Assisted("program") private val programId: String,
    @Assisted private val startTime: Long,
    @Assisted("endtime") private val endTime: Long,
    private val repository: AssetRecommendationsUseCase,
    private val channelRepository: GetProgramDetailsImpl,
    appPrefs: AppPrefsRepositoryImpl,
    authStateUseCase: AuthStateUseCaseImpl,
    tracker: AnalyticsTracker,
    playbackRepository: PlaybackRepository,
    userPreferences: UserPreferencesDataSource
) : BaseDetailsViewModel<ProgramDetailsViewState, ProgramDetailEvent, Unit>(
    appPrefs,
    playbackRepository,
    authStateUseCase,
    tracker,
    userPreferences
) {
    /**
     * Exposed through getUiState so the base class reads the same flow this class updates.
     */
    internal val uiState = MutableStateFlow(ProgramDetailsViewState.EMPTY)

    override fun getUiState(): StateFlow<ProgramDetailsViewState> = uiState

    fun processEvent(event: ProgramDetailEvent) {
        // Events other than Init are ignored.
        if (event == ProgramDetailEvent.Init) {
            // Start over from an empty state while loading
            uiState.update { ProgramDetailsViewState.EMPTY.copy(isLoading = true, isError = false) }
            // Every arrival of details clears the loading flag, so the action collector below
            // begins to emit from that point.
            channelRepository.getProgramDetails(channelId, startTime, endTime, programId)
                .onEach { details ->
                    uiState.update {
                        it.copy(isLoading = false, channel = details.channel, program = details.program)
                    }
                }
                .launchIn(viewModelScope)
            repository.getRecommendations(channelId, recommendationContext)
                .onEach { recommendations -> RefreshContentPageLambda(this)(recommendations) }
                .launchIn(viewModelScope)
            // Filtering out loading states keeps actions from being computed against the EMPTY
            // placeholder program and channel; after that, any change to program, channel or login
            // state recomputes them.
            combine(
                uiState.filter { !it.isLoading }.map { it.program },
                uiState.filter { !it.isLoading }.map { it.channel },
                loginState
            ) { program, channel, isLoggedIn -> updateActions(program, channel, isLoggedIn) }
                .launchIn(viewModelScope)
        }
    }

    @AssistedFactory
    fun interface ViewModelCreator {
        fun create(
            @Assisted("page") page: Page,
            @Assisted("channelId") channelId: String,
            @Assisted("program") programId: String,
            @Assisted startTime: Long,
            @Assisted("endtime") endTime: Long,
        ): ProgramDetailsViewModel
    }
}
