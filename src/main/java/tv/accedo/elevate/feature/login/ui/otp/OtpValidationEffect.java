/*
 * Coroutine body that dispatches OtpEvent.OnResendCode through onAction when the
 * OtpValidationState it was built with reports a successful OTP request. The state is a plain
 * object reference, not a State holder, so the check reads that one object at run time and does
 * not follow later replacements. invoke creates a fresh copy via create and runs invokeSuspend,
 * which ends without suspending and returns Unit.
 */
package tv.accedo.elevate.feature.login.ui.otp;

import kotlin.ResultKt;

import kotlin.Unit;

import app.login.otp2.OtpValidationState;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.reflect.KFunction;

@DebugMetadata(c = "tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreenKt$OtpValidationContent$2$1", f = "OtpValidationScreen.kt", l = {}, m = "invokeSuspend")
/* compiled from: OtpValidationScreen.kt */
public final class OtpValidationEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OtpValidationState $state;
    public final KFunction<Unit> $onAction;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // When isOtpRequestSuccess is false, nothing is sent and the body simply returns Unit.
        if (this.$state.isOtpRequestSuccess()) {
            ((Function1) this.$onAction).invoke(OtpEvent.OnResendCode.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    public OtpValidationEffect(OtpValidationState otpValidationState, KFunction<Unit> onAction, Continuation<? super OtpValidationEffect> continuation) {
        super(2, (Continuation) continuation);
        this.$state = otpValidationState;
        this.$onAction = onAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The copy keeps the same state object and callback, so it evaluates the same condition.
        return (Continuation<Unit>) (Continuation) new OtpValidationEffect(this.$state, this.$onAction, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OtpValidationEffect) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
