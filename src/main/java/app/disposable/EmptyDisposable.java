/*
 * Two stateless Disposable constants whose dispose does nothing.
 */
package app.disposable;

import reactive.Disposable;

public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    @Override
    public final void dispose() {
    }
}
