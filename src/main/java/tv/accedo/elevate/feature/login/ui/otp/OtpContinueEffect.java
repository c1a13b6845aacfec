package tv.accedo.elevate.feature.login.ui.otp;

import androidx.core.view.g1_2;

import ce.y_2;

import he.a_2;

import hh.g0_2;

import ge.d_2;

import ie.e_2;
import ie.i_2;

import pe.l_2;
import pe.p;

import reflect.model.g;

/**
 * Whenever it runs, it sends OnResendCode with no condition. It returns without waiting on
 * anything, so it finishes in a single step.
 */
@e_2(c = "tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreenKt$OtpValidationContent$1$1", f = "OtpValidationScreen.kt", l = {}, m = "invokeSuspend")
/* compiled from: OtpValidationScreen.kt */
public final class OtpContinueEffect extends i_2 implements p {
    public final g<y_2> $onAction;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        g1_2.q0(obj);
        ((l_2) this.$onAction).invoke(OtpAction.OnResendCode.INSTANCE);
        return y_2.a;
    }

    public OtpContinueEffect(g<y_2> onAction, d_2<? super OtpContinueEffect> continuation) {
        super(2, (d_2) continuation);
        this.$onAction = onAction;
    }

    @Override
    public final d_2<y_2> create(Object obj, d_2<?> continuation) {
        return (d_2<y_2>) (d_2) new OtpContinueEffect(this.$onAction, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OtpContinueEffect) (Object) create((g0_2) obj, (d_2) continuation)).invokeSuspend(y_2.a);
    }
}
