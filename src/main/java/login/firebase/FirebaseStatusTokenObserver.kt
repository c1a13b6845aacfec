package login.firebase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.accedo.elevate.domain.model.FirebaseTokenState

/**
 * Passes the outcome of each Firebase token refresh from FirebaseManagerImpl to whoever listens.
 */
class FirebaseStatusTokenObserver {
    private val states = MutableSharedFlow<FirebaseTokenState>(extraBufferCapacity = 1)

    val tokenFlow: SharedFlow<FirebaseTokenState> = states.asSharedFlow()

    fun tokenFlow(): SharedFlow<FirebaseTokenState> = tokenFlow

    fun onTokenState(state: FirebaseTokenState) {
        states.tryEmit(state)
    }
}
