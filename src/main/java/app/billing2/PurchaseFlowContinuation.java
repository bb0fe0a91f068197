/*
 * Saved state for FilteredFlowCollector.emit; resuming stores the delivered value and re-enters
 * emit with this object.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for FilteredFlowCollector.emit
public final class PurchaseFlowContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final FilteredFlowCollector owner;

    public PurchaseFlowContinuation(FilteredFlowCollector owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit tells a resume apart from a fresh emit call.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
