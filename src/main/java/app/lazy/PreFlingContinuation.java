/*
 * Frame for a suspended onPreFling_QWom1Mo call on an OverscrollNestedScrollConnection. Resuming
 * stores the result, sets label's sign bit, and re-enters the method with 0 for its long argument
 * and this frame as continuation.
 */
package app.lazy;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

public final class PreFlingContinuation extends SuspendLambdaBase {
    public long velocity;
    public OverscrollNestedScrollConnection owner;
    public int label;
    public Object result;
    public final OverscrollNestedScrollConnection scroller;
    public PreFlingContinuation(OverscrollNestedScrollConnection scroller, Continuation completion) {
        super(completion);
        this.scroller = scroller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return scroller.onPreFling_QWom1Mo(0L, this);
    }
}
