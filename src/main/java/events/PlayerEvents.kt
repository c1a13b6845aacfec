package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The player's one-off UI events (such as the top bar's back tap), for whoever listens. */
class PlayerEvents private constructor() {
    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    fun send(event: Any) {
        mutableEvents.tryEmit(event)
    }

    companion object {
        private val INSTANCE = PlayerEvents()

        @JvmStatic
        fun getInstance(): PlayerEvents = INSTANCE
    }
}
