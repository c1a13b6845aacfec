package tv.accedo.elevate.feature.login;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.n_2;

import n0.t0_2;

/**
 * Holds the exact observer given at construction, so dispose() passes that same object to the
 * owner's lifecycle.
 */
public final class LifecycleObserverDisposable implements t0_2 {
    public final LifecycleOwner lifecycleOwner;
    public final n_2 observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, n_2 observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().c(this.observer);
    }
}
