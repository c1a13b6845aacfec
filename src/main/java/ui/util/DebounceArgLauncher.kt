/*
 * Runs the block at once with the given value, then ignores later calls until runDebounced clears
 * the shared job reference after the delay.
 */
package ui.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DebounceArgLauncher<T : Any>(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val block: (T) -> Unit,
    private val debounceDuration: Long,
) : (T) -> Unit {
    override fun invoke(value: T) {
        if (jobRef.element == null) {
            jobRef.element = scope.launch { runDebounced(block, value, debounceDuration, jobRef) }
        }
    }
}
