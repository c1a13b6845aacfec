package app.tracking;

import n0.t0_2;

/**
 * dispose has no effect, however often it is called.
 */
public final class NoOpDisposable implements t0_2 {
    @Override
    public final void dispose() {
    }
}
