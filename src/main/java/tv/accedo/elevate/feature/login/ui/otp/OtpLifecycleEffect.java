package tv.accedo.elevate.feature.login.ui.otp;

import androidx.core.view.g1_2;
import androidx.lifecycle.Lifecycle;

import ce.y_2;

import he.a_2;

import hh.g0_2;

import ge.d_2;

import ie.e_2;
import ie.i_2;

import pe.l_2;
import pe.p;

import reflect.model.g;

@e_2(c = "tv.accedo.elevate.feature.login.ui.otp.OtpValidationScreenKt$OtpValidationContent$3$1", f = "OtpValidationScreen.kt", l = {}, m = "invokeSuspend")
/* compiled from: OtpValidationScreen.kt */
public final class OtpLifecycleEffect extends i_2 implements p {
    public final Lifecycle.Event $event;
    public final g<y_2> $onAction;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        g1_2.q0(obj);
        // Only ON_RESUME sends OnCountdownTick. Every other event, ON_ANY included, is ignored.
        // The event is fixed at construction, so each new event needs a new instance.
        if (this.$event == Lifecycle.Event.ON_RESUME) {
            ((l_2) this.$onAction).invoke(OtpAction.OnCountdownTick.INSTANCE);
        }
        return y_2.a;
    }

    public OtpLifecycleEffect(Lifecycle.Event event, g<y_2> onAction, d_2<? super OtpLifecycleEffect> continuation) {
        super(2, (d_2) continuation);
        this.$event = event;
        this.$onAction = onAction;
    }

    @Override
    public final d_2<y_2> create(Object obj, d_2<?> continuation) {
        return (d_2<y_2>) (d_2) new OtpLifecycleEffect(this.$event, this.$onAction, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OtpLifecycleEffect) (Object) create((g0_2) obj, (d_2) continuation)).invokeSuspend(y_2.a);
    }
}
