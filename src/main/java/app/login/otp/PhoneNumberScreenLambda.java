/*
 * Runs a one-shot coroutine body for the phone number screen. When the Compose login state reports
 * the number validated, it sends a back event and then submits the full number, phone number and
 * country code. The constructor captures the event sender, the submit callback and the state.
 * create copies those captures into a fresh instance bound to a new continuation. invoke creates
 * that instance and runs invokeSuspend right away. The body has no suspension point, so it
 * finishes in a single pass.
 */
package app.login.otp;

import androidx.compose.runtime.State;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.reflect.KFunction;

import app.login.compose.LoginState;

import tv.accedo.elevate.feature.login.ui.login.LoginEvent;

@DebugMetadata(c = "tv.accedo.elevate.feature.login.ui.collect_phone_number.PhoneNumberScreenKt$PhoneNumberScreen$1$2$4$1", f = "PhoneNumberScreen.kt", l = {}, m = "invokeSuspend")
public final class PhoneNumberScreenLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State<LoginState> $phoneState;
    public final KFunction<Unit> $sendEvent;
    public final Function3<String, String, String, Unit> $sendPhoneNumber;

    public PhoneNumberScreenLambda(KFunction<Unit> sendEvent, Function3<? super String, ? super String, ? super String, Unit> function3, State<LoginState> state, Continuation<? super PhoneNumberScreenLambda> continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.$sendEvent = sendEvent;
        this.$sendPhoneNumber = (Function3<String, String, String, Unit>) function3;
        this.$phoneState = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PhoneNumberScreenLambda(this.$sendEvent, this.$sendPhoneNumber, this.$phoneState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but is not kept. Only the continuation is
        // carried into the new instance.
        return ((PhoneNumberScreenLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure. Otherwise that value is not used.
        ResultKt.throwOnFailure(obj);
        KFunction<Unit> sendEvent = this.$sendEvent;
        Function3<String, String, String, Unit> threeArgFunction = this.$sendPhoneNumber;
        State<LoginState> state = this.$phoneState;
        // Nothing happens unless validation has passed. Each getValue call reads the state at that
        // moment.
        if (state.getValue().isPhoneNumberValidated()) {
            ((Function1) sendEvent).invoke(LoginEvent.OnBack.INSTANCE);
            // Arguments are passed in order: full number, phone number, country code.
            threeArgFunction.invoke(
                    state.getValue().getFullNumber(),
                    state.getValue().getPhoneNumber(),
                    state.getValue().getCountryCode());
        }
        return Unit.INSTANCE;
    }
}
