/*
 * Coroutine body that sends OtpEvent.OnCountdownTick through onAction only when the lifecycle
 * event captured at construction is ON_RESUME. The event is fixed per instance and create copies
 * it, so reacting to a later event needs a new instance built with that event. invoke runs create
 * and then invokeSuspend, which returns Unit without suspending.
 */
package tv.accedo.elevate.feature.login.ui.otp;

import kotlin.ResultKt;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.reflect.KFunction;

@DebugMetadata(c = "tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreenKt$OtpValidationContent$3$1", f = "OtpValidationScreen.kt", l = {}, m = "invokeSuspend")
/* compiled from: OtpValidationScreen.kt */
public final class OtpLifecycleEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Lifecycle.Event $event;
    public final KFunction<Unit> $onAction;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Any other event, for example ON_PAUSE or ON_ANY, falls through, and nothing is sent.
        if (this.$event == Lifecycle.Event.ON_RESUME) {
            ((Function1) this.$onAction).invoke(OtpEvent.OnCountdownTick.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    public OtpLifecycleEffect(Lifecycle.Event event, KFunction<Unit> onAction, Continuation<? super OtpLifecycleEffect> continuation) {
        super(2, (Continuation) continuation);
        this.$event = event;
        this.$onAction = onAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Passes the same event and callback on, so the copy checks the same event as the instance
        // it came from.
        return (Continuation<Unit>) (Continuation) new OtpLifecycleEffect(this.$event, this.$onAction, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OtpLifecycleEffect) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
