/*
 * Wraps an ApplicationConfiguration in a two-argument suspend function whose result is always that
 * configuration. invoke passes its arguments to create, which builds a fresh instance carrying the
 * same configuration and the caller's continuation. It then runs invokeSuspend on that new
 * instance. The first argument to invoke is cast to ApplicationConfiguration but never read, so
 * the value handed in has no effect on the result.
 */
package app.datastore.write;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration;

/** Suspend block that hands back the configuration it was created with. */
@DebugMetadata(c = "tv.accedo.elevate.data.datastore.datasource.ApplicationConfigurationDataSourceImpl$updateCache$2", f = "ApplicationConfigurationDataSourceImpl.kt", l = {}, m = "invokeSuspend")
public final class AppConfigCacheUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set once at construction and copied into every instance that create makes; it is the only
    // value invokeSuspend can return.
    public final ApplicationConfiguration configuration;

    // Arity 2 matches Function2: one real argument plus the continuation.
    public AppConfigCacheUpdate(ApplicationConfiguration configuration, Continuation<? super AppConfigCacheUpdate> $completion) {
        super(2, (Continuation) $completion);
        this.configuration = configuration;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        AppConfigCacheUpdate appConfigCacheUpdate = new AppConfigCacheUpdate(this.configuration, (Continuation) $completion);
        return (Continuation<Unit>) (Continuation) appConfigCacheUpdate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object applicationConfiguration, Object continuation) {
        return ((AppConfigCacheUpdate) (Object) create((ApplicationConfiguration) applicationConfiguration, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure; invoke passes Unit, so nothing is thrown on
        // that path.
        ResultKt.throwOnFailure($result);
        return this.configuration;
    }
}
