/*
 * Turns a Flow<AuthState> into a Flow<Unit> whose collection runs view-model work for each auth
 * value: active subscriptions are refreshed every time, and safe mode is refreshed too for a
 * logged-in user. Unit is emitted downstream only after that work returns.
 */
package app.di

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class AuthStateMapFlow(private val upstream: Flow<AuthState>, private val viewModel: ElevateViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(AuthStateMapCollector(collector, viewModel))
    }

    class AuthStateMapCollector(
        private val collector: FlowCollector<Unit>,
        private val viewModel: ElevateViewModel
    ) : FlowCollector<AuthState> {
        override suspend fun emit(value: AuthState) {
            viewModel.getActiveSubscriptions()
            if (value.isLoggedIn) {
                // Launched rather than awaited, so the emit does not wait for the token upload.
                viewModel.viewModelScope.launch {
                    viewModel.sendNotificationToken()
                }
                viewModel.refreshSafeMode()
            }
            collector.emit(Unit)
        }
    }
}
