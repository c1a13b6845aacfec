/*
 * Runs the block, waits duration milliseconds, then clears jobRef so launchers accept calls again.
 */
package ui.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun runDebounceJob(block: () -> Unit, duration: Long, jobRef: Ref.ObjectRef<Job?>) {
    block.invoke()
    delay(duration)
    jobRef.element = null
}
