package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.viewModelScope
import app.downloads.DownloadsState
import app.downloads.ObserveDownloadsJob
import app.downloads.ObserveDownloadsSuspend
import app.event.ViewEvent
import app.usecase.DownloadItemUseCase
import app.usecase.DownloadsUseCase
import app.usecase.FilterUseCase
import app.usecase.impl.AppComponent
import app.usecase.impl.ClearAssetImpl
import app.usecase.impl.DownloadItemUseCaseImpl
import app.usecase.impl.FilterUseCaseImpl
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

class DownloadsScreenViewModel(
    component: AppComponent,
    downloadsUseCase: ClearAssetImpl,
    downloadItemUseCase: DownloadItemUseCaseImpl,
    filterUseCase: FilterUseCaseImpl
) : BaseViewModel<DownloadsState, DownloadsScreenAction, ViewEvent>() {

    /**
     * Exposes the concrete use cases only through their interfaces.
     */
    val downloadsUseCase: DownloadsUseCase = downloadsUseCase
    val downloadItemUseCase: DownloadItemUseCase = downloadItemUseCase
    val filterUseCase: FilterUseCase = filterUseCase

    /**
     * Stays DownloadsState.Initial until the observed downloads first emit.
     */
    val state: MutableStateFlow<DownloadsState> =
        MutableStateFlow(DownloadsState.Initial)

    /**
     * Read-only view of state.
     */
    override val uiState: StateFlow<DownloadsState>
        get() = state

    /**
     * mapLatest cancels an unfinished mapping when a newer value arrives, so stale results never
     * reach onEach; collection stops with viewModelScope.
     */
    init {
        // Keep the screen state in sync with the stored downloads for the lifetime of the view model
        component.appScopedInstance.offlineDownloads.clearAsset
            .mapLatest(ObserveDownloadsSuspend(null))
            .onEach(ObserveDownloadsJob(this, null))
            .launchIn(viewModelScope)
    }
}
