/*
 * Holds the downloads screen state in a mutable flow, exposed read-only as uiState, and feeds it
 * from two sources. From construction on, each emission of the app-scoped stored download map goes
 * through observeDownloads, keeping only the latest, and the result goes to ObserveDownloadsJob.
 * processEvent launches deletes and download handling in viewModelScope. A show filter replaces
 * the downloads list with episodes from the filter use case's flow, and at most one such
 * collection runs at a time, tracked in filterJob.
 */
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.download.DownloadItem

class DownloadsScreenViewModel(
    component: AppComponent,
    downloadsUseCase: ClearAssetImpl,
    downloadItemUseCase: DownloadItemUseCaseImpl,
    filterUseCase: FilterUseCaseImpl
) : BaseViewModel<DownloadsState, DownloadsScreenAction, ViewEvent>() {

    /**
     * The concrete use cases from the constructor are kept under their interface types.
     */
    val downloadsUseCase: DownloadsUseCase = downloadsUseCase
    val downloadItemUseCase: DownloadItemUseCase = downloadItemUseCase
    val filterUseCase: FilterUseCase = filterUseCase

    val state: MutableStateFlow<DownloadsState> =
        MutableStateFlow(DownloadsState.Initial)

    override val uiState: StateFlow<DownloadsState>
        get() = state

    private val storedDownloads = component.appScopedInstance.offlineDownloads.clearAsset

    /**
     * The collection for the current show filter, cancelled before a new filter starts or when the
     * filter is cleared.
     */
    private var filterJob: Job? = null

    /**
     * The cast lets mapLatest take this object directly as its transform.
     */
    @Suppress("UNCHECKED_CAST")
    private val observeDownloads =
        ObserveDownloadsSuspend(null) as suspend (Map<String, DownloadItem>) -> List<DownloadItem>

    init {
        // Keep the screen state in sync with the stored downloads for the lifetime of the view model
        storedDownloads
            .mapLatest(observeDownloads)
            .onEach(ObserveDownloadsJob(this, null))
            .launchIn(viewModelScope)
    }

    /**
     * Deletes, goes on with, or filters the downloads; the empty action ends a show's filter and
     * lists every download again.
     */
    override fun processEvent(event: DownloadsScreenAction) {
        when (event) {
            is DownloadsScreenAction.OnDeleteDownload ->
                viewModelScope.launch { downloadsUseCase.deleteDownload(event.downloadId) }
            is DownloadsScreenAction.OnHandleDownload ->
                viewModelScope.launch { downloadItemUseCase.handleDownload(event.downloadItem) }
            is DownloadsScreenAction.OnSetFilteringShowDownloads -> {
                // Cancelling first stops the previous show's flow from writing its episodes into
                // the state after the switch.
                filterJob?.cancel()
                state.update { it.copy(filteringShowDetailId = event.showId) }
                filterJob = filterUseCase.showDownloads(event.showId)
                    .onEach { episodes -> state.update { it.copy(downloads = episodes) } }
                    .launchIn(viewModelScope)
            }
            DownloadsScreenAction.OnEmptyAction -> {
                filterJob?.cancel()
                filterJob = null
                state.update { it.copy(filteringShowDetailId = "") }
                // Rebuilds the full list once from the stored map's current value, because the
                // filter flow may have left only one show's episodes in the state.
                viewModelScope.launch { ObserveDownloadsJob(this@DownloadsScreenViewModel, null)(observeDownloads(storedDownloads.value)) }
            }
        }
    }
}
