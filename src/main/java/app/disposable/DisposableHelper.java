/*
 * Manages a disposable held in an AtomicReference, where the DISPOSED constant marks a slot as
 * finished. disposeAndClear swaps DISPOSED in and disposes whatever was there before, while
 * setOnce fills an empty slot once and rejects any later value.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

import exceptions.ProtocolViolationException;

import plugins.ErrorPlugins;

import reactive.Disposable;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    /**
     * Reads first so that an already-disposed slot costs no write; getAndSet then ensures only one
     * concurrent caller receives the previous value and disposes it.
     */
    public static void disposeAndClear(AtomicReference atomicReference) {
        Disposable current = (Disposable) atomicReference.get();
        DisposableHelper disposableHelper = DISPOSED;
        if (current != disposableHelper) {
            Disposable previous = (Disposable) atomicReference.getAndSet(disposableHelper);
            if (previous != disposableHelper && previous != null) {
                previous.dispose();
            }
        }
    }

    public static boolean setOnce(AtomicReference<Disposable> atomicReference, Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("d is null");
        }
        boolean set;
        // Loops again only when the compareAndSet failed but the slot then read back as null.
        while (true) {
            if (atomicReference.compareAndSet(null, disposable)) {
                set = true;
                break;
            }
            if (atomicReference.get() != null) {
                set = false;
                break;
            }
        }
        if (!set) {
            // Already set: drop the new one and report it unless the slot was disposed
            disposable.dispose();
            if (atomicReference.get() != DISPOSED) {
                ErrorPlugins.onError(new ProtocolViolationException());
            }
            return false;
        }
        return true;
    }

    @Override
    public final void dispose() {
    }
}
