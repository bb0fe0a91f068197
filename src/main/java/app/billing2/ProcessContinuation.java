/*
 * Carries the suspended state of PurchaseProcessor.notifyConsumer; result receives the value that
 * each resumption delivers.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for PurchaseProcessor.notifyConsumer
public final class ProcessContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PurchaseProcessor owner;

    public ProcessContinuation(PurchaseProcessor owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // The sign bit set above marks this call as a resume of the saved state.
        return owner.notifyConsumer(null, null, this);
    }
}
