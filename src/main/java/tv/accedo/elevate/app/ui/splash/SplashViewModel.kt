package tv.accedo.elevate.app.ui.splash

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mvi.MviViewModel
import nj.ControlAssetsCollector
import nj.SplashState
import usecase.Dispatcher
import usecaseimpl.DispatcherImpl

class SplashViewModel(
    dispatcherImpl: DispatcherImpl
) : MviViewModel<SplashState, Unit, Unit>() {
    internal val dispatcher: Dispatcher = dispatcherImpl
    /**
     * Starts from a default SplashState; callers only get it through the read-only StateFlow type
     * below.
     */
    internal val state = MutableStateFlow(SplashState())

    init {
        // Starts the splash start-up work in the view model's scope
        viewModelScope.launch { ControlAssetsCollector(this@SplashViewModel).collect() }
    }

    /**
     * Returns the same flow instance on every call, so collectors all observe one state.
     */
    override fun getState(): StateFlow<SplashState> = state
}
