/*
 * Holds resumption state for the TV show details fetch in ContentDataSourceImpl, which has two
 * suspension points. On resume, invokeSuspend stores the incoming value, flags the label and
 * re-enters fetchShowWithEpisodes with this object as the continuation.
 */
package content.datasource;

import kotlin.Result;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.io.Serializable;

@DebugMetadata(c = "tv.accedo.elevate.service.brightcove.datasource.ContentDataSourceImpl", f = "ContentDataSourceImpl.kt", l = {100, 103}, m = "fetchTvShowDetails-gIAlu-s")
public final class FetchTvShowDetailsContinuation extends ContinuationImpl {
    // L$0 and L$1 keep local values alive across suspension, so the function can restore them when
    // it continues.
    public Serializable L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final ContentDataSourceImpl this$0;

    public FetchTvShowDetailsContinuation(ContentDataSourceImpl contentDataSourceImpl, Continuation<? super FetchTvShowDetailsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = contentDataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the re-entered function that this is a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        Serializable fetchShowWithEpisodes = this.this$0.fetchShowWithEpisodes(null, this);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A repeated suspension returns the marker as is. A finished value is wrapped in a Result
        // for the caller.
        if (fetchShowWithEpisodes == coroutineSingletons) {
            return fetchShowWithEpisodes;
        }
        return new Result<>(fetchShowWithEpisodes);
    }
}
