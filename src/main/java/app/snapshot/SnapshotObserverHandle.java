/*
 * Disposable registration for an observer function taking a set of objects and an h_2; dispose
 * removes this exact function object from m_2.g while holding m_2.c, so it serializes with other
 * code that synchronizes on the same lock.
 */
package app.snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Set;

import app.snapshot.e_2;
import app.snapshot.h_2;
import app.snapshot.m_2;

public final class SnapshotObserverHandle implements e_2 {
    public final Function2<Set<? extends Object>, h_2, Unit> observer;

    public SnapshotObserverHandle(Function2<? super Set<? extends Object>, ? super h_2, Unit> function) {
        this.observer = (Function2) function;
    }

    @Override
    public void dispose() {
        Function2 observer = this.observer;
        Object lock = m_2.c;
        synchronized (lock) {
            m_2.g.remove(observer);
            Unit unit = Unit.INSTANCE;
        }
    }
}
