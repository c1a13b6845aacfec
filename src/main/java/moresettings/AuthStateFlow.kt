package moresettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.AuthState

/**
 * Maps AuthState to Unit when logged in and null otherwise, recording the phone number along the
 * way.
 */
class AuthStateFlow(
    private val upstream: Flow<AuthState>,
    private val viewModel: MoreSettingsViewModel
) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        return upstream.collect(AuthStateCollector(collector,viewModel))
    }

    class AuthStateCollector<T>(
        private val collector: FlowCollector<Unit?>,
        private val viewModel: MoreSettingsViewModel
    ) : FlowCollector<T> {
        override suspend fun emit(authState: T) {
            // Non-AuthState values throw ClassCastException.
            val authState = authState as AuthState
            // Emits null for any state other than logged in (the local store's LoggedIn, the
            // account repository's Authenticated)
            val emitValue = if (authState.isLoggedIn()) Unit else null
            // The phone number is only updated when logged in; other states keep the previous value.
            if (authState is AuthState.LoggedIn) {
                viewModel.packageState.update {
                    it.copy(
                        userPhoneNumber = authState.user.phoneNumber
                    )
                }
            }
            if (authState is AuthState.Authenticated) {
                viewModel.packageState.update {
                    it.copy(userPhoneNumber = authState.userCredentials.phoneNumber)
                }
            }
            collector.emit(emitValue)
        }
    }
}
