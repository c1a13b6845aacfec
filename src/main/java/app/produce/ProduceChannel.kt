package app.produce

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A `suspend` function used to keep producer-channels open and invoke [block] when they are closed.
 */
public suspend fun awaitClose2(producer: ProducerScope<*>, block: () -> Unit) {
    val job = coroutineContext[Job]
    // Only the producer coroutine's own Job passes this check; calling from any other coroutine
    // throws IllegalStateException.
    check(job === producer) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            producer.invokeOnClose {
                cont.resume(Unit)
            }
        }
    } catch (e: Throwable) {
        // Cancellation also lands here, so block runs once on every exit path before the exception
        // is rethrown.
        block()
        throw e // Rethrow
    }
    block()
}
