/*
 * Serves as a DisposableEffect body: each invocation registers an observer that copies lifecycle
 * events into shared state, and the returned result removes it when the effect leaves composition
 * or restarts.
 */
package tv.accedo.elevate.feature.login

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Writes every lifecycle event of [lifecycleOwner] into [eventState] until the effect is disposed.
 */
internal class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val eventState: MutableState<Lifecycle.Event>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The source argument is ignored; the state keeps only the latest event.
        val observer = LifecycleEventObserver { _, event ->
            eventState.value = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The dispose block captures this same observer instance, so removal targets exactly the
        // one added above.
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
