package app.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

// StateFlow of an Int, kept as the last replayed value of a one-slot SharedFlow
internal class StateFlowImpl(initialState: Int) :
    SharedFlowImpl<Int>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST), StateFlow<Int> {

    init {
        // With one replay slot and DROP_OLDEST, tryEmit always succeeds, so value always has a
        // buffered element to read.
        tryEmit(initialState)
    }

    override val value: Int
        get() = synchronized(this) {
            // Reads the newest element at head + bufferSize - 1. The mask assumes a power-of-two
            // buffer size. For example, head 5, bufferSize 1 and size 2 give index 1.
            buffer!![(replayIndex + (head + bufferSize - replayIndex).toInt() - 1).toInt() and (buffer!!.size - 1)] as Int
        }
}
