package login.firebase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.accedo.elevate.domain.model.FirebaseTokenState

/**
 * Carries the outcome of each Firebase ID-token fetch from [FirebaseManagerImpl] to its observers.
 */
class FirebaseStatusTokenObserver {
    private val states = MutableSharedFlow<FirebaseTokenState>(extraBufferCapacity = 1)

    fun onTokenState(state: FirebaseTokenState) {
        states.tryEmit(state)
    }

    fun tokenFlow(): Flow<FirebaseTokenState> = states.asSharedFlow()
}
