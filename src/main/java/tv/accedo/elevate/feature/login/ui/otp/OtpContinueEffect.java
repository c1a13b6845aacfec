/*
 * Coroutine body that dispatches OtpEvent.OnResendCode through the captured onAction callback
 * every time it runs, with no condition. invoke creates a fresh instance via create, then calls
 * invokeSuspend with Unit, which finishes without suspending and returns Unit.
 */
package tv.accedo.elevate.feature.login.ui.otp;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.reflect.KFunction;

@DebugMetadata(c = "tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreenKt$OtpValidationContent$1$1", f = "OtpValidationScreen.kt", l = {}, m = "invokeSuspend")
/* compiled from: OtpValidationScreen.kt */
public final class OtpContinueEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KFunction<Unit> $onAction;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failed Result. Otherwise the callback receives the shared
        // OnResendCode singleton; it is a KFunction cast to Function1 so it can be called with one
        // argument.
        ResultKt.throwOnFailure(obj);
        ((Function1) this.$onAction).invoke(OtpEvent.OnResendCode.INSTANCE);
        return Unit.INSTANCE;
    }

    public OtpContinueEffect(KFunction<Unit> onAction, Continuation<? super OtpContinueEffect> continuation) {
        super(2, (Continuation) continuation);
        this.$onAction = onAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only onAction is carried over, and each run gets its own instance tied to the supplied
        // continuation.
        return (Continuation<Unit>) (Continuation) new OtpContinueEffect(this.$onAction, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OtpContinueEffect) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
