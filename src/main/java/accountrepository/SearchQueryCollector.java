/*
 * Suspend lambda taking a query string. invoke builds a fresh collector through create, which
 * stores the query, and runs invokeSuspend on it. That step asks the repository to update
 * bookmarks and favorites from the remote source only when the query is non-empty, and it returns
 * Unit without suspending. The instance built with the repository only acts as a factory.
 */
package accountrepository;

import kotlin.ResultKt;

import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "tv.accedo.elevate.data.repository.ContentRepositoryImpl$2", f = "ContentRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class SearchQueryCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object query;
    public final ContentRepositoryImpl repository;

    // Arity 2 is the query plus the continuation.
    public SearchQueryCollector(ContentRepositoryImpl repository, kotlin.coroutines.Continuation<? super SearchQueryCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-String first argument throws ClassCastException here.
        return ((SearchQueryCollector) (Object) create((String) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        SearchQueryCollector collector = new SearchQueryCollector(this.repository, (kotlin.coroutines.Continuation) continuation);
        collector.query = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons0 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String value = (String) this.query;
        // An empty query such as "" skips the update. A null one would throw NullPointerException
        // at length.
        if ((value.length() > 0 ? 1 : 0) != 0) {
            this.repository.updateBookmarksAndFavoritesFromRemote(value);
        }
        return Unit.INSTANCE;
    }
}
