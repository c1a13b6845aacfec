package app.ui.subscription

import accountrepository.AppPrefsRepositoryImpl
import analytics.getAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AnalyticsTracker
import app.datastore.write.UserPreferencesDataSource
import app.usecase.AuthStateUseCase
import app.usecase.impl.AuthStateUseCaseImpl
import app.usecase.impl.PlaybackRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import data.WatchlistRepositoryImpl
import settings.AutoPlaySettings
import usecaseimpl.AuthUseCaseImpl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Base of the details screens (movie, show, program): the action buttons, the user's package
 * and sign-in state, the favourite toggle and the first-watch analytics event. A screen reads its
 * state from [getUiState] (or [state]).
 */
abstract class BaseDetailsViewModel<State, Event, Effect> private constructor(
    private val updateFavorite: suspend (Asset, Boolean) -> Unit,
    authStateUseCase: AuthStateUseCase,
    private val analyticsTracker: AnalyticsTracker,
    packageTypes: Flow<PackageType>,
    private val languageCode: () -> String,
) : ViewModel() {

    constructor(
        preferencesRepository: AppPrefsRepositoryImpl,
        playbackRepository: PlaybackRepository,
        authenticationRepository: AuthStateUseCaseImpl,
        analyticsTracker: AnalyticsTracker,
        preferencesDataSource: UserPreferencesDataSource,
    ) : this(
        playbackRepository::updateFavorite,
        authenticationRepository,
        analyticsTracker,
        preferencesDataSource.subscriptionTypeFlow,
        preferencesDataSource::getLocaleCode,
    )

    /**
     * The favourite goes to the local watchlist, kept for the signed-in user when there is one.
     */
    constructor(
        watchlistRepository: WatchlistRepositoryImpl,
        authUseCase: AuthUseCaseImpl,
        contentAvailabilityUseCase: AuthStateUseCaseImpl,
        analyticsTracker: AnalyticsTracker,
        autoPlaySettings: AutoPlaySettings,
    ) : this(
        { asset, favorite -> watchlistRepository.updateFavorite(asset, favorite, authUseCase.getCurrentUser().id.isNotEmpty()) },
        contentAvailabilityUseCase,
        analyticsTracker,
        autoPlaySettings.subscriptionTypeFlow,
        autoPlaySettings::getLocaleCode,
    )

    /** The action buttons; the details view models replace the list whole. */
    val actionsState: MutableStateFlow<ActionsViewState> = MutableStateFlow(ActionsViewState())

    /** The user's package; Free until the stored subscription type is read. */
    val accessState: StateFlow<PackageType> =
        packageTypes.stateIn(viewModelScope, SharingStarted.Eagerly, PackageType.Free)

    /** The user's package, as the show details screen names it. */
    val packageType: StateFlow<PackageType>
        get() = accessState

    /** Whether a user is signed in. */
    val loginState: Flow<Boolean> = authStateUseCase.getAuthState().map { it.isLoggedIn() }

    /** Language code the recommendations are asked in. */
    val recommendationContext: String
        get() = languageCode()

    /** Id of the content the screen shows now. */
    var currentContentId: String = ""

    open fun getUiState(): StateFlow<State> = state

    open val state: StateFlow<State>
        get() = getUiState()

    val viewState: StateFlow<State>
        get() = state

    fun setFavorite(asset: Asset, favorite: Boolean) {
        viewModelScope.launch {
            updateFavorite(asset, favorite)
        }
    }

    /**
     * Sends the first-watch event once after subscribing (the tracker decides whether this is the
     * first time), named after the grid section the play came from.
     */
    fun logFirstStartWatchEvent(
        packageType: PackageType,
        premiumContentType: PremiumContentType,
        gridSectionName: String,
    ) {
        viewModelScope.launch {
            analyticsTracker.logFirstStartWatchEvent(packageType, premiumContentType) {
                getAnalytics().track {
                    name = "first_start_watch"
                    param("section", gridSectionName)
                }
            }
        }
    }
}
