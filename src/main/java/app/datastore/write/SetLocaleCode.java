/*
 * Writes a captured string into a mutable preferences object under
 * UserPreferencesDataSource.LOCALE_KEY. invoke sends the preferences to create, which builds a new
 * instance carrying them and the string, and then calls invokeSuspend on that instance.
 * invokeSuspend rethrows a failed result, performs one set and returns Unit. The same block may be
 * invoked many times, since invoke never changes the original instance.
 */
package app.datastore.write;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Preferences edit block that stores the locale code. */
@DebugMetadata(c = "tv.accedo.elevate.data.datastore.datasource.UserAppPreferencesDataSourceImpl$setLocaleCode$2", f = "UserAppPreferencesDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class SetLocaleCode extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null until create assigns it; invokeSuspend cannot write without it.
    public Object preferences;
    public final String $value;

    // Arity 2 matches Function2: the preferences argument plus the continuation.
    public SetLocaleCode(String str, Continuation<? super SetLocaleCode> $completion) {
        super(2, (Continuation) $completion);
        this.$value = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        SetLocaleCode setLocaleCode = new SetLocaleCode(this.$value, (Continuation) $completion);
        setLocaleCode.preferences = value;
        return (Continuation<Unit>) (Continuation) setLocaleCode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SetLocaleCode) (Object) create((MutablePreferences) mutablePreferences, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        Preferences.Key<String> locale = UserPreferencesDataSource.LOCALE_KEY;
        // The value replaces any earlier locale code under this key in the given preferences.
        prefs.set(UserPreferencesDataSource.LOCALE_KEY, this.$value);
        return Unit.INSTANCE;
    }
}
