/*
 * Holds the suspended state of ElevateViewModel.changeSafeModeStatus between resumptions. L$0 and
 * L$1 keep a view model and a String across the suspension, result takes the resumed value, and
 * label records the resume point.
 */
package app.di;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import tv.accedo.elevate.app.ElevateViewModel;

@DebugMetadata(c = "tv.accedo.elevate.app.ElevateViewModel", f = "ElevateViewModel.kt", l = 550, m = "changeSafeModeStatus")
public final class ChangeSafeModeStatusContinuation extends ContinuationImpl {
    public ElevateViewModel L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ElevateViewModel this$0;

    public ChangeSafeModeStatusContinuation(ElevateViewModel elevateViewModel, Continuation<? super ChangeSafeModeStatusContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = elevateViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags re-entry while the low bits keep the resume point; the
        // argument is passed as null.
        this.label |= Integer.MIN_VALUE;
        return ElevateViewModel.access$changeSafeModeStatus(this.this$0, null, this);
    }
}
