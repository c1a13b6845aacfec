/*
 * Stores a captured boolean under UserPreferencesDataSource.CAST_DIALOG_DISABLED_KEY in the
 * mutable preferences object passed to invoke. The flag is bound when the block is constructed.
 * invoke obtains a new instance from create, holding the flag and the given preferences, and calls
 * invokeSuspend on it. invokeSuspend rethrows a failed result if there is one, writes the flag
 * once and returns Unit.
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

/** Preferences edit block that stores the cast dialog flag. */
@DebugMetadata(c = "tv.accedo.elevate.data.datastore.datasource.UserAppPreferencesDataSourceImpl$setIsCastDialogStatus$2", f = "UserAppPreferencesDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class SetIsCastDialogStatus extends SuspendLambda implements Function2<Object, Object, Object> {
    // Assigned by create; a null here means invokeSuspend was reached without create and the set
    // would fail.
    public Object preferences;
    public final boolean $value;

    public SetIsCastDialogStatus(boolean z, Continuation<? super SetIsCastDialogStatus> $completion) {
        super(2, (Continuation) $completion);
        this.$value = z;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // The flag is copied as is; the new instance does not depend on this one after creation.
        SetIsCastDialogStatus setIsCastDialogStatus = new SetIsCastDialogStatus(this.$value, (Continuation) $completion);
        setIsCastDialogStatus.preferences = value;
        return (Continuation<Unit>) (Continuation) setIsCastDialogStatus;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SetIsCastDialogStatus) (Object) create((MutablePreferences) mutablePreferences, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        Preferences.Key<String> locale = UserPreferencesDataSource.LOCALE_KEY;
        // A later call writes over this entry, whether the new flag is true or false.
        prefs.set(UserPreferencesDataSource.CAST_DIALOG_DISABLED_KEY, this.$value);
        return Unit.INSTANCE;
    }
}
