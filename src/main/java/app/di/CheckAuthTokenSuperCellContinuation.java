/*
 * Holds the suspended state of ElevateViewModel.checkAuthTokenSuperCell, whose DebugMetadata lists
 * two suspension points. L$0 and the ISPResponse in L$1 survive across them, result receives the
 * resumed value, and label selects where execution continues.
 */
package app.di;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import tv.accedo.elevate.app.ElevateViewModel;
import tv.accedo.elevate.domain.model.isp.ISPResponse;

@DebugMetadata(c = "tv.accedo.elevate.app.ElevateViewModel", f = "ElevateViewModel.kt", l = {672, 674}, m = "checkAuthTokenSuperCell")
public final class CheckAuthTokenSuperCellContinuation extends ContinuationImpl {
    public Object L$0;
    public ISPResponse L$1;
    public Object result;
    public int label;
    public final ElevateViewModel this$0;

    public CheckAuthTokenSuperCellContinuation(ElevateViewModel elevateViewModel, Continuation<? super CheckAuthTokenSuperCellContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = elevateViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE flags a resumption and keeps the resume point in the low
        // bits; the argument is passed as null.
        this.label |= Integer.MIN_VALUE;
        return ElevateViewModel.access$checkAuthTokenSuperCell(this.this$0, null, this);
    }
}
