/*
 * Backs EventEmitter2 with one MutableSharedFlow that serves as the events() stream and as the
 * target of both emit and tryEmit.
 */
package app.events;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

import app.events.j_2;

public final class SharedEventEmitter implements EventEmitter2 {
    /**
     * With no replay, a collector sees only events sent after it subscribes; with 16 buffer slots
     * and DROP_OLDEST, a full buffer drops its oldest event instead of suspending the sender.
     */
    public final MutableSharedFlow sharedFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 16, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    @Override
    public Flow<j_2> events() {
        return this.sharedFlow;
    }

    @Override
    public boolean tryEmit(j_2 appEvent) {
        return this.sharedFlow.tryEmit(appEvent);
    }

    @Override
    public Object emit(j_2 appEvent, Continuation<? super Unit> continuation) {
        Object emit = this.sharedFlow.emit(appEvent, continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
