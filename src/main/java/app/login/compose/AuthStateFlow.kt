/*
 * Turns each auth-state emission into a Unit signal; a logged-in emission first launches two jobs
 * in the view model's scope.
 */
package app.login.compose

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.login.UserSubscriptionCoroutine

class AuthStateFlow(
    private val upstream: Flow<AuthState>,
    private val viewModel: LoginViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect { authState ->
            if (authState.isLoggedIn) {
                // Launched, not awaited, so both jobs run concurrently and outlive this
                // collection; the Unit below emits without waiting for them.
                viewModel.viewModelScope.launch { viewModel.muidUpdater.fetchUserMuid() }
                viewModel.viewModelScope.launch { UserSubscriptionCoroutine(viewModel).invoke() }
            }
            collector.emit(Unit)
        }
    }
}
