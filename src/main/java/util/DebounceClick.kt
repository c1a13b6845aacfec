package util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import ui.util.DebounceLauncher

/**
 * A click handler that runs [onClick] at once and drops further clicks for [duration] ms, on
 * [scope].
 */
fun debounceClick(scope: CoroutineScope, duration: Long = 500L, onClick: () -> Unit): () -> Unit =
    DebounceLauncher(Ref.ObjectRef<Job?>(), scope, onClick, duration)
