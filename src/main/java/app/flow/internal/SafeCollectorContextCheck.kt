/*
 * Folds over an emission's coroutine context, looking up each element in the collector's
 * collectContext. A non-Job element that differs pushes the running count to Int.MIN_VALUE. A Job
 * must trace back to the collecting job, or an error is raised.
 */
package app.flow.internal

import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

internal class SafeCollectorContextCheck(private val collector: SafeCollector<*>) :
    Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val previous = collector.collectContext[key]
        // Compares by identity; after Int.MIN_VALUE, later increments keep the total far below any
        // real element count.
        if (key != Job.Key) return if (element !== previous) Int.MIN_VALUE else count + 1
        val lookupJob = previous as Job?
        // Walk up through scope coroutines until the collecting job or any other coroutine is reached
        var childJob: Job? = element as Job
        while (true) {
            if (childJob == null) break
            // Skips scope coroutines and stops at the collecting job, a non-scope job, or a null
            // parent.
            if (childJob === lookupJob || childJob !is ScopeCoroutine<*>) break
            childJob = childJob.parent
        }
        if (childJob !== lookupJob) {
            error(
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $childJob, expected child of $lookupJob.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
        }
        // The Job counts as matched only when the collector's context also had one.
        return if (lookupJob != null) count + 1 else count
    }
}
