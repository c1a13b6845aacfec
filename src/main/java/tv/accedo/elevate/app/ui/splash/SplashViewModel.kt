/*
 * Splash-screen view model that holds a SplashState flow and a config source. On creation it hands
 * itself to ControlAssetsCollector inside viewModelScope, so that work is cancelled when the view
 * model is cleared.
 */
package tv.accedo.elevate.app.ui.splash

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mvi.MviViewModel
import nj.ControlAssetsCollector
import nj.SplashState
import app.data.ConfigSource
import app.datastore.write.AppConfigProvider

class SplashViewModel(
    dispatcherImpl: AppConfigProvider
) : MviViewModel<SplashState, Unit, Unit>() {
    internal val dispatcher: ConfigSource = dispatcherImpl
    internal val state = MutableStateFlow(SplashState())

    init {
        // Starts the splash start-up work in the view model's scope
        viewModelScope.launch { ControlAssetsCollector(this@SplashViewModel).collect() }
    }

    /**
     * Callers get the mutable state as a read-only StateFlow; only code with access to the
     * internal field can change it.
     */
    override fun getState(): StateFlow<SplashState> = state
}
