/*
 * Saved coroutine state for ConfirmationBackgroundWorker.process. It keeps the worker, the last
 * resume value and a state label between suspensions, and on resume it re-enters process with null
 * arguments and itself.
 */
package app.billing6;

import com.ixtenix.felis.billing.core.worker.ConfirmationBackgroundWorker;

public final class ConfirmationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ConfirmationBackgroundWorker worker;

    public ConfirmationContinuation(ConfirmationBackgroundWorker confirmationBackgroundWorker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.worker = confirmationBackgroundWorker;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit tells process that this continuation is a resume of its earlier call, not a
        // fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.worker.process(null, null, this);
    }
}
