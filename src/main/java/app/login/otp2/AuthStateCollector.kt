/*
 * Turns an AuthState flow into a Unit flow that emits once per upstream state; on a logged-in
 * state it also starts the muid fetch and the subscription load as separate viewModelScope
 * coroutines.
 */
package app.login.otp2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.accedo.elevate.feature.login.ui.otp.UserSubscriptionLoader

class AuthStateCollector(private val upstream: Flow<AuthState>, private val viewModel: OtpValidationViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect { authState ->
            if (authState.isLoggedIn()) {
                // update muid
                viewModel.viewModelScope.launch {
                    viewModel.muidUpdater.fetchUserMuid()
                }
                viewModel.viewModelScope.launch { UserSubscriptionLoader(viewModel).load() }
            }
            // Emits for every state without waiting for the launched jobs, which belong to
            // viewModelScope rather than this collection.
            collector.emit(Unit)
        }
    }
}
