package app.reporting;

import com.bugsnag.android.Event;

import ad.coroutines.SuspendLambdaBase;

/**
 * Keeps the state of a suspended report send between resumptions; result holds the value it was
 * resumed with.
 */
public final class ReportSendContinuation extends SuspendLambdaBase {
    public Event client;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspending call that it is being resumed
        this.state |= Integer.MIN_VALUE;
        // Re-enters the suspending call with this object, so it continues from the saved state.
        return com.bumptech.glide.g_2.c(null, null, null, this);
    }

    public ReportSendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
