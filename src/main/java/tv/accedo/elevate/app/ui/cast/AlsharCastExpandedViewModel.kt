/*
 * Holds the expanded cast screen's state: the asset passed in saved state, the latest playback
 * position and duration, and the current auth state. It also owns a separate coroutine scope and
 * the job slot that the activity's onPause fills with bookmark updates.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cast.CastProgress
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import usecase.CastRepository
import app.usecase.impl.AuthStateUseCaseImpl
import usecaseimpl.CastRepositoryImpl

class AlsharCastExpandedViewModel(
    defaultDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    authStateUseCase: AuthStateUseCaseImpl,
    castRepository: CastRepositoryImpl,
) : ViewModel() {
    val repository: CastRepository = castRepository
    /**
     * This is null when the screen was opened without an asset under this key.
     */
    val assetFlow: Asset? = savedStateHandle.get<Asset>("KEY_ARG_CAST_EXPANDED_ASSET")
    val progressState = MutableStateFlow(CastProgress(0, 0))
    /**
     * Collection starts as soon as the view model is created. The value reads Anonymous until the
     * use case emits.
     */
    val authState =
        authStateUseCase.getAuthState().stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            AuthState.Anonymous,
        )
    /**
     * SupervisorJob keeps one failed child from cancelling the others. The scope is separate from
     * viewModelScope, so clearing the view model does not by itself cancel its jobs.
     */
    val scope =
        CoroutineScope(
            defaultDispatcher + SupervisorJob(),
        )
    /**
     * The activity cancels and replaces this on every onPause.
     */
    var collectJob: Job? = null
}
