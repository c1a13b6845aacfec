/*
 * Extends EventSource with a suspending emit and a non-suspending tryEmit that reports success as
 * a boolean.
 */
package app.events;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.events.j_2;

public interface EventEmitter2 extends EventSource {
    Object emit(j_2 appEvent, Continuation<? super Unit> continuation);

    boolean tryEmit(j_2 appEvent);
}
