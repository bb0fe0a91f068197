/*
 * Saved coroutine state for VerificationBackgroundWorker.process. It holds the worker, the value
 * delivered on resume and the label that marks where the suspended call stopped.
 */
package app.billing6;

import com.ixtenix.felis.billing.core.worker.VerificationBackgroundWorker;

public final class VerificationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VerificationBackgroundWorker worker;

    public VerificationContinuation(VerificationBackgroundWorker verificationBackgroundWorker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.worker = verificationBackgroundWorker;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the top bit of label, then calling process with this continuation, lets the
        // worker pick up its stored progress.
        this.label |= Integer.MIN_VALUE;
        return this.worker.process(null, null, this);
    }
}
