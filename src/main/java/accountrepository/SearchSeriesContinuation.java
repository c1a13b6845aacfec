/*
 * Continuation for the suspending fetchSearchSeries of ContentRepositoryImpl. On resume it keeps
 * the incoming result and re-enters fetchSearchSeries with itself, passing back the suspension
 * marker or the finished value wrapped in kotlin.Result.
 */
package accountrepository;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "tv.accedo.elevate.data.repository.ContentRepositoryImpl", f = "ContentRepositoryImpl.kt", l = 85, m = "fetchSearchSeries-BWLJW6A")
public final class SearchSeriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ContentRepositoryImpl repository;
    public int label;

    public SearchSeriesContinuation(ContentRepositoryImpl repository, kotlin.coroutines.Continuation<? super SearchSeriesContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before fetchSearchSeries is called again with null arguments
        // and this object as its continuation.
        this.label |= 0x80000000;
        Object object0 = this.repository.fetchSearchSeries(null, null, this);
        // Only a finished value is wrapped in kotlin.Result. The suspension marker passes through
        // unchanged.
        return object0 == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? object0 : new kotlin.Result<>(object0);
    }
}
