/*
 * Resume state for BackgroundWorker.runWork. On resume it records the value and calls the static
 * runWork with the same worker and itself.
 */
package app.billing6;

import com.ixtenix.felis.billing.core.worker.BackgroundWorker;

public final class WorkerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BackgroundWorker worker;

    public WorkerContinuation(BackgroundWorker worker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return BackgroundWorker.runWork(this.worker, this);
    }
}
