package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How long further clicks are ignored after one went through. */
private const val DEBOUNCE_MILLIS = 500L

/**
 * Wraps a click handler: the first click runs [action], the clicks that follow within
 * [DEBOUNCE_MILLIS] are dropped. The wait runs in [scope], so it ends with the composition.
 */
fun <T> debounced(scope: CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    var wait: Job? = null
    return { value ->
        if (wait?.isActive != true) {
            action(value)
            wait = scope.launch { delay(DEBOUNCE_MILLIS) }
        }
    }
}
