/*
 * Calls the block with value, waits the delay, then nulls jobRef to reopen DebounceArgLauncher for
 * new calls.
 */
package ui.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun <T : Any> runDebounced(
    block: (T) -> Unit,
    value: T,
    debounceDuration: Long,
    jobRef: Ref.ObjectRef<Job?>,
) {
    block(value)
    delay(debounceDuration)
    jobRef.element = null
}
