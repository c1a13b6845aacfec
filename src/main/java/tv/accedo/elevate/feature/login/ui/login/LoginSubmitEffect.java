package tv.accedo.elevate.feature.login.ui.login;

import androidx.core.view.g1_2;

import ce.y_2;

import he.a_2;

import hh.g0_2;

import ge.d_2;

import ie.e_2;
import ie.i_2;

import app.login.compose.LoginState;

import n0.d3_2;

import pe.l_2;
import pe.p;
import pe.q_2;

import reflect.model.g;

@e_2(c = "tv.accedo.elevate.feature.login.ui.login.LoginScreenKt$LoginScreen$3$1$6$1", f = "LoginScreen.kt", l = {}, m = "invokeSuspend")
/* compiled from: LoginScreen.kt */
public final class LoginSubmitEffect extends i_2 implements p {
    public final g<y_2> $onEvent;
    public final q_2<String, String, String, y_2> $onSubmit;
    public final d3_2<LoginState> $state;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        g1_2.q0(obj);
        LoginState loginState = this.$state.getValue();
        // Submits only when the number is validated. OnBackPressed goes to onEvent first, and
        // onSubmit runs after it.
        if (loginState.isPhoneNumberValidated) {
            ((l_2) this.$onEvent).invoke(LoginEvent.OnBackPressed.INSTANCE);
            q_2<String, String, String, y_2> onSubmit = this.$onSubmit;
            // These come from new getValue() calls, not from the loginState snapshot taken above.
            String fullNumber = this.$state.getValue().fullNumber;
            String phoneNumber = this.$state.getValue().phoneNumber;
            // The order is full number, bare phone number, then country code. All three are
            // Strings, so a swapped argument still compiles.
            onSubmit.invoke(fullNumber, phoneNumber, this.$state.getValue().countryCode);
        }
        return y_2.a;
    }

    public LoginSubmitEffect(g<y_2> onEvent, q_2<? super String, ? super String, ? super String, y_2> onSubmit, d3_2<LoginState> state, d_2<? super LoginSubmitEffect> continuation) {
        super(2, (d_2) continuation);
        this.$onEvent = onEvent;
        this.$onSubmit = (q_2<String, String, String, y_2>) onSubmit;
        this.$state = state;
    }

    @Override
    public final d_2<y_2> create(Object obj, d_2<?> continuation) {
        return (d_2<y_2>) (d_2) new LoginSubmitEffect(this.$onEvent, this.$onSubmit, this.$state, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoginSubmitEffect) (Object) create((g0_2) obj, (d_2) continuation)).invokeSuspend(y_2.a);
    }
}
