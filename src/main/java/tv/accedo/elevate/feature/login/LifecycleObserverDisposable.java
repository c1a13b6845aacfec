/*
 * Unregisters a lifecycle observer when a Compose DisposableEffect ends: dispose removes the
 * stored observer from the stored owner's Lifecycle, and Compose calls it when the effect's key
 * changes or the effect leaves composition.
 */
package tv.accedo.elevate.feature.login;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.compose.runtime.DisposableEffectResult;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleEventObserver observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleEventObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
