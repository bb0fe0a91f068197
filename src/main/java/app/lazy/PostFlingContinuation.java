/*
 * Frame for a suspended onPostFling_RZ2iAVY call on an OverscrollNestedScrollConnection. On resume
 * it saves the result, sets the sign bit of label, and re-enters that method with 0 for both long
 * arguments and itself as continuation.
 */
package app.lazy;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

public final class PostFlingContinuation extends SuspendLambdaBase {
    public long velocity;
    public OverscrollNestedScrollConnection owner;
    public int label;
    public Object result;
    public final OverscrollNestedScrollConnection scroller;
    public PostFlingContinuation(OverscrollNestedScrollConnection scroller, Continuation completion) {
        super(completion);
        this.scroller = scroller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return scroller.onPostFling_RZ2iAVY(0L, 0L, this);
    }
}
