/*
 * View model for the my-content screen. It keeps one MutableStateFlow of MyContentState, seeded
 * with the injected page, and exposes it through getState. On creation it starts two collectors in
 * viewModelScope. One is fed by the user's favorite assets and the other by the subscription type
 * preference. handleAction either starts a removal and tracks an analytics event, or sets the
 * edit-mode flag.
 */
package app.mycontent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import mvi.MviViewModel
import tv.accedo.elevate.domain.model.cms.Page
import accountrepository.FavoriteAssetsIdFlow
import accountrepository.FavoriteAssetsLambda
import accountrepository.LocalAssetRepository
import analytics.Analytics2 as AnalyticsTracker
import app.interactor.AssetRepositoryHolder
import app.usecase.UserStateFlow
import app.datastore.write.UserPreferencesDataSource

class MyContentViewModel @AssistedInject constructor(
    @Assisted private val page: Page,
    assetRepositoryHolder: AssetRepositoryHolder,
    private val moduleRepository: UserStateFlow,
    preferences: UserPreferencesDataSource,

    ) : MviViewModel<MyContentState, MyContentAction, Unit>() {

    internal val stateFlow = MutableStateFlow(MyContentState.EMPTY.copy(page = page))
    override fun getState(): StateFlow<MyContentState> = stateFlow

    init {
        // The cast throws ClassCastException if the holder supplies any other repository type.
        val assetRepository = assetRepositoryHolder.assetRepository as LocalAssetRepository
        // transformLatest cancels the running lambda whenever a new value arrives, so only the
        // newest value's work completes.
        val favoriteAssets = FavoriteAssetsIdFlow(assetRepository.accountRepository.getUserState())
            .transformLatest(FavoriteAssetsLambda(assetRepository))
        // Both flows are collected for as long as the view model lives
        FavoritesCollector(favoriteAssets, this).launchIn(viewModelScope)

        UserPreferencesCollector(preferences.subscriptionTypeFlow, this).launchIn(viewModelScope)
    }

    fun handleAction(action: MyContentAction) {
        when (action) {
            is MyContentAction.OnRemoveFromWatchList -> {
                // The removal is launched on the IO dispatcher and not awaited. The event below is
                // tracked without waiting for the removal or checking its result.
                viewModelScope.launch(Dispatchers.IO) { moduleRepository.removeAsset(action.asset) }
                AnalyticsTracker.getInstance().track(((RemoveFromWatchListEvent(asset = action.asset))))
            }

            is MyContentAction.OnEditModeToggled -> {
                // update applies the copy atomically and retries if the state changed in between.
                stateFlow.update { it.copy(isInEditMode = action.isOn) }
            }
        }
    }

    @AssistedFactory
    interface MyContentViewModelFactoryInterface {
        fun create(page: Page): MyContentViewModel
    }
}
