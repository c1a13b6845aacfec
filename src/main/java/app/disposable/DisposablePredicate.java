/*
 * Single-method test that decides yes or no for one Disposable.
 */
package app.disposable;

import reactive.Disposable;

public interface DisposablePredicate {
    boolean test(Disposable disposable);
}
