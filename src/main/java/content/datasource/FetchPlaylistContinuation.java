/*
 * Holds resumption state for the playlist fetch in ContentDataSourceImpl. When resumed,
 * invokeSuspend stores the incoming value and flags the label. It then re-enters
 * ContentDataSourceImpl.fetchQueryPage with this object as the continuation, so the call picks up
 * from its saved state.
 */
package content.datasource;

import kotlin.Result;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "tv.accedo.elevate.service.brightcove.datasource.ContentDataSourceImpl", f = "ContentDataSourceImpl.kt", l = {90}, m = "fetchPlaylist-BWLJW6A")
public final class FetchPlaylistContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    // The data source instance that is re-entered on resume.
    public final ContentDataSourceImpl this$0;

    public FetchPlaylistContinuation(ContentDataSourceImpl contentDataSourceImpl, Continuation<? super FetchPlaylistContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = contentDataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so the re-entered function reuses this
        // continuation instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        Object fetchQueryPage = ContentDataSourceImpl.fetchQueryPage(this.this$0, null, 0, 0, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the call suspends again, the marker is passed up unchanged. Otherwise the value is
        // wrapped in a Result.
        if (fetchQueryPage == coroutineSingletons) {
            return fetchQueryPage;
        }
        return new Result<>(fetchQueryPage);
    }
}
