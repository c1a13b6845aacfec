/*
 * Runs a no-argument block on first call, then drops calls while jobRef holds a job, which
 * runDebounceJob clears after the delay.
 */
package ui.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DebounceLauncher(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val block: () -> Unit,
    private val duration: Long,
) : () -> Unit {
    override fun invoke() {
        if (jobRef.element == null) {
            jobRef.element = scope.launch { runDebounceJob(block, duration, jobRef) }
        }
    }
}
