/*
 * Writes a captured string into a mutable preferences object under
 * SessionPreferenceDataSource.sessionUuidKey. The string is fixed at construction. Each invoke
 * call passes the preferences to create, which returns a new instance carrying them along with the
 * string. invokeSuspend on that instance rethrows any failed result, sets the key once and returns
 * Unit.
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

/** Preferences edit block that stores the session UUID. */
@DebugMetadata(c = "tv.accedo.elevate.data.datastore.datasource.SessionPreferenceDataSourceImpl$setSessionUuid$2", f = "SessionPreferenceDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class SetSessionUuid extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null until create fills it; invokeSuspend casts it to MutablePreferences and would fail on
    // null.
    public Object preferences;
    public final String $value;

    public SetSessionUuid(String str, Continuation<? super SetSessionUuid> $completion) {
        super(2, (Continuation) $completion);
        this.$value = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // A fresh instance each time keeps one run's preferences object apart from the next.
        SetSessionUuid setSessionUuid = new SetSessionUuid(this.$value, (Continuation) $completion);
        setSessionUuid.preferences = value;
        return (Continuation<Unit>) (Continuation) setSessionUuid;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SetSessionUuid) (Object) create((MutablePreferences) mutablePreferences, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        Preferences.Key<String> sessionUuid = SessionPreferenceDataSource.sessionUuidKey;
        // Replaces the stored session UUID with the captured string in the preferences that were
        // given to invoke.
        prefs.set(SessionPreferenceDataSource.sessionUuidKey, this.$value);
        return Unit.INSTANCE;
    }
}
