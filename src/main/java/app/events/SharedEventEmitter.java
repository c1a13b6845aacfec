package app.events;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kh.f_2;
import kh.z0_2;

import app.events.j_2;

public final class SharedEventEmitter implements EventEmitter2 {
    /**
     * With DROP_OLDEST, a full buffer discards the oldest event rather than suspending the
     * emitter.
     */
    public final z0_2 sharedFlow = c1.d_2.c(0, 16, jh.a_2.DROP_OLDEST, 1);

    @Override
    public f_2<j_2> events() {
        return this.sharedFlow;
    }

    @Override
    public boolean tryEmit(j_2 appEvent) {
        return this.sharedFlow.a(appEvent);
    }

    @Override
    public Object emit(j_2 appEvent, Continuation<? super Unit> continuation) {
        Object emit = this.sharedFlow.emit(appEvent, continuation);
        // Any result other than COROUTINE_SUSPENDED is reported as Unit, so callers see either
        // suspension or completion.
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }
}
