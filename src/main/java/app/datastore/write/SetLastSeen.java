/*
 * Writes a captured string into a mutable preferences object under
 * SessionPreferenceDataSource.lastSeenKey. The string is bound at construction. Each invoke call
 * passes the preferences to create, which returns a new instance holding both. invokeSuspend on
 * that instance then rethrows any failed result, sets the key and returns Unit, so the stored
 * value is exactly the string passed in.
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

/** Preferences edit block that stores the last-seen value. */
@DebugMetadata(c = "tv.accedo.elevate.data.datastore.datasource.SessionPreferenceDataSourceImpl$setLastSeen$2", f = "SessionPreferenceDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class SetLastSeen extends SuspendLambda implements Function2<Object, Object, Object> {
    // Filled only by create; invokeSuspend casts it to MutablePreferences and relies on it being
    // non-null.
    public Object preferences;
    public final String $value;

    public SetLastSeen(String str, Continuation<? super SetLastSeen> $completion) {
        super(2, (Continuation) $completion);
        this.$value = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // A new instance per call keeps the preferences from one run from being seen by another.
        SetLastSeen setLastSeen = new SetLastSeen(this.$value, (Continuation) $completion);
        setLastSeen.preferences = value;
        return (Continuation<Unit>) (Continuation) setLastSeen;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SetLastSeen) (Object) create((MutablePreferences) mutablePreferences, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        Preferences.Key<String> sessionUuid = SessionPreferenceDataSource.sessionUuidKey;
        // The string is stored as given, with no parsing or checks here.
        prefs.set(SessionPreferenceDataSource.lastSeenKey, this.$value);
        return Unit.INSTANCE;
    }
}
