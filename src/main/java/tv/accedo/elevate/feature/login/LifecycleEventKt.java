package tv.accedo.elevate.feature.login;

import androidx.compose.ui.platform.r0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import c1.d_2;

import n0.f0_2;
import n0.f0_2$b;
import n0.m1_2;
import n0.w0_2;

public final class LifecycleEventKt {
    public static final Lifecycle.Event rememberLifecycleEvent(n0.i_2 composer) {
        composer.s(704890941);
        LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.x(r0_2.d_4);
        f0_2$b composerConstant = f0_2.a_6;
        composer.s(-492369756);
        Object rememberedValue = composer.t();
        if (rememberedValue == n0.i_2.a_2.a) {
            // The state starts at ON_ANY. Callers that test for a specific event, such as
            // ON_RESUME, get false until the state changes.
            rememberedValue = d_2.G(Lifecycle.Event.ON_ANY);
            composer.n(rememberedValue);
        }
        composer.I();
        m1_2 state = (m1_2) rememberedValue;
        w0_2.b(lifecycleOwner, new LifecycleObserverEffect(lifecycleOwner, state), composer);
        Lifecycle.Event event = (Lifecycle.Event) state.getValue();
        composer.I();
        return event;
    }
}
