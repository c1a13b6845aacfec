/*
 * Transform used by combine to turn the latest locale code and two boolean flags into an
 * ApplicationPreferences. invoke copies its first three arguments into a fresh instance and runs
 * invokeSuspend on it, which builds the result without suspending. The instance handed to combine
 * only serves as a factory, and its own fields stay unset.
 */
package accountrepository;

import kotlin.ResultKt;

import kotlin.Unit;

import tv.accedo.elevate.domain.model.ApplicationPreferences;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "tv.accedo.elevate.data.repository.AppPrefsRepositoryImpl$applicationPreferencesFlow$1", f = "AppPrefsRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class ApplicationPreferencesFlow extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public String localeCode;
    public boolean downloadOnlyWifi;
    public boolean castDialogDisabled;

    // Arity 4 is the three values plus the continuation.
    public ApplicationPreferencesFlow(kotlin.coroutines.Continuation<? super ApplicationPreferencesFlow> continuation) {
        super(4, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ApplicationPreferencesFlow flow = new ApplicationPreferencesFlow((kotlin.coroutines.Continuation) obj4);
        flow.localeCode = (String) obj;
        // Unboxing means a null flag from either source flow throws NullPointerException here.
        flow.downloadOnlyWifi = (Boolean) obj2;
        flow.castDialogDisabled = (Boolean) obj3;
        return flow.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons0 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown before any value is built.
        ResultKt.throwOnFailure(obj);
        return new ApplicationPreferences(localeCode, downloadOnlyWifi, castDialogDisabled);
    }
}
