/*
 * Wraps a collector so each emit runs in a fixed context without dispatching. The thread-context
 * state and the emit lambda are created once and reused on every emission.
 */
package app.flow.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

/**
 * Emits each value into [collector] inside [context] without dispatching.
 */
internal class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    /**
     * Derived once from the fixed context and passed to each withContextUndispatched call.
     */
    private val contextState = threadContextElements(context)
    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextState, emitRef)
    }
}
