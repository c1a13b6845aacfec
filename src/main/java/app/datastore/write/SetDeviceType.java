/*
 * Stores a captured string under SessionPreferenceDataSource.deviceTypeKey in the mutable
 * preferences object passed to invoke. The string is bound when the object is constructed. invoke
 * routes through create, so the instance that does the write is always a new one holding both the
 * string and the preferences. invokeSuspend then sets the key once and finishes with Unit.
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

/** Preferences edit block that stores the device type. */
@DebugMetadata(c = "tv.accedo.elevate.data.datastore.datasource.SessionPreferenceDataSourceImpl$setDeviceType$2", f = "SessionPreferenceDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class SetDeviceType extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the preferences object from create; invokeSuspend casts it to MutablePreferences, so a
    // value of another type fails there with a cast error.
    public Object preferences;
    public final String $value;

    // Arity 2 matches Function2: the preferences argument plus the continuation.
    public SetDeviceType(String str, Continuation<? super SetDeviceType> $completion) {
        super(2, (Continuation) $completion);
        this.$value = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        SetDeviceType setDeviceType = new SetDeviceType(this.$value, (Continuation) $completion);
        setDeviceType.preferences = value;
        return (Continuation<Unit>) (Continuation) setDeviceType;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SetDeviceType) (Object) create((MutablePreferences) mutablePreferences, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        Preferences.Key<String> sessionUuid = SessionPreferenceDataSource.sessionUuidKey;
        // Only this one key is touched; other entries in the same preferences object stay as they
        // were.
        prefs.set(SessionPreferenceDataSource.deviceTypeKey, this.$value);
        return Unit.INSTANCE;
    }
}
