/*
 * Coroutine body that submits the phone login once the current LoginState reports a validated
 * number. It reads the state through a State holder, so each getValue() sees the latest value
 * rather than one fixed at construction. invoke builds a new instance through create and runs
 * invokeSuspend with Unit. The body has no suspension point, so it finishes within that call and
 * returns Unit.
 */
package tv.accedo.elevate.feature.login.ui.login;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.login.compose.LoginState;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.reflect.KFunction;

@DebugMetadata(c = "tv.accedo.elevate.feature.login.ui.login.LoginScreenKt$LoginScreen$3$1$6$1", f = "LoginScreen.kt", l = {}, m = "invokeSuspend")
/* compiled from: LoginScreen.kt */
public final class LoginSubmitEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KFunction<Unit> $onEvent;
    public final Function3<String, String, String, Unit> $onSubmit;
    public final State<LoginState> $state;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failed Result, so the submit logic only
        // runs on a normal start.
        ResultKt.throwOnFailure(obj);
        LoginState loginState = this.$state.getValue();
        // Submits only when the number is validated. OnBack goes to onEvent first, and
        // onSubmit runs after it.
        if (loginState.isPhoneNumberValidated()) {
            ((Function1) this.$onEvent).invoke(LoginEvent.OnBack.INSTANCE);
            Function3<String, String, String, Unit> onSubmit = this.$onSubmit;
            // These reads happen after OnBack was dispatched, so any change the event handler
            // makes to the state shows up in the values passed on. The arguments go in the order
            // full number, phone number, country code.
            String fullNumber = this.$state.getValue().getFullNumber();
            String phoneNumber = this.$state.getValue().getPhoneNumber();
            onSubmit.invoke(fullNumber, phoneNumber, this.$state.getValue().getCountryCode());
        }
        return Unit.INSTANCE;
    }

    public LoginSubmitEffect(KFunction<Unit> onEvent, Function3<? super String, ? super String, ? super String, Unit> onSubmit, State<LoginState> state, Continuation<? super LoginSubmitEffect> continuation) {
        super(2, (Continuation) continuation);
        this.$onEvent = onEvent;
        this.$onSubmit = (Function3<String, String, String, Unit>) onSubmit;
        this.$state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the three captured references into a new instance bound to the given
        // continuation, so every run starts from the same callbacks and state holder.
        return (Continuation<Unit>) (Continuation) new LoginSubmitEffect(this.$onEvent, this.$onSubmit, this.$state, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoginSubmitEffect) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
