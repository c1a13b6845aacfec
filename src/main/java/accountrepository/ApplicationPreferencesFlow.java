package accountrepository;

import androidx.core.view.g1_2;

import ce.y_2;

import tv.accedo.elevate.domain.model.ApplicationPreferences;

@ie.e_2(c = "tv.accedo.elevate.data.repository.AppPrefsRepositoryImpl$applicationPreferencesFlow$1", f = "AppPrefsRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class ApplicationPreferencesFlow extends ie.i_2 implements pe.r_2 {
    public String localeCode;
    public boolean downloadOnlyWifi;
    public boolean castDialogDisabled;

    public ApplicationPreferencesFlow(ge.d_2<? super ApplicationPreferencesFlow> continuation) {
        super(4, (ge.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A fresh instance per call keeps the fields of overlapping calls apart. The fourth
        // argument is the continuation.
        ApplicationPreferencesFlow flow = new ApplicationPreferencesFlow((ge.d_2) obj4);
        flow.localeCode = (String) obj;
        // A null Boolean here throws NullPointerException on unboxing.
        flow.downloadOnlyWifi = (Boolean) obj2;
        flow.castDialogDisabled = (Boolean) obj3;
        return flow.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        he.a_2 coroutineSingletons0 = he.a_2.COROUTINE_SUSPENDED;
        g1_2.q0(obj);
        return new ApplicationPreferences(localeCode, downloadOnlyWifi, castDialogDisabled);
    }
}
