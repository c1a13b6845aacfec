/*
 * Wraps a no-argument callback as a two-argument suspend function that, when invoked with a
 * CoroutineScope, runs the callback once and completes without suspending.
 */
package app.subscription;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tv.accedo.elevate.feature.subscription.navigation.SubscriptionNavigationKt$subscribeDeeplinkHandler$1$1$1$1", f = "SubscriptionNavigation.kt", l = {}, m = "invokeSuspend")
public final class SubscribeDeeplinkSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    // Shared by every instance made through create, so each run calls the same callback.
    public final Function0<Unit> callback;

    public SubscribeDeeplinkSuspend(Function0<Unit> callback, Continuation<? super SubscribeDeeplinkSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is not kept; only the callback is carried into the new instance.
        return (Continuation<Unit>) (Continuation) new SubscribeDeeplinkSuspend(this.callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubscribeDeeplinkSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the callback is skipped in that
        // case.
        ResultKt.throwOnFailure(obj);
        this.callback.invoke();
        // Returning Unit rather than COROUTINE_SUSPENDED signals that the body finished in one
        // step.
        return Unit.INSTANCE;
    }
}
