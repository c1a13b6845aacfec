/*
 * Holds the suspended state of ElevateViewModel.checkSafeModeStatus, which takes only the view
 * model and this continuation. L$0 keeps the view model across its one suspension point, result
 * receives the resumed value, and label records where to resume.
 */
package app.di;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import tv.accedo.elevate.app.ElevateViewModel;

@DebugMetadata(c = "tv.accedo.elevate.app.ElevateViewModel", f = "ElevateViewModel.kt", l = 513, m = "checkSafeModeStatus")
public final class CheckSafeModeStatusContinuation extends ContinuationImpl {
    public ElevateViewModel L$0;
    public Object result;
    public int label;
    public final ElevateViewModel this$0;

    public CheckSafeModeStatusContinuation(ElevateViewModel elevateViewModel, Continuation<? super CheckSafeModeStatusContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = elevateViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks re-entry while the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return ElevateViewModel.access$checkSafeModeStatus(this.this$0, this);
    }
}
