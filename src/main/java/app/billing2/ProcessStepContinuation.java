package app.billing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for PurchaseProcessor.onPurchaseStoreConfirmed
public final class ProcessStepContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PurchaseProcessor owner;

    public ProcessStepContinuation(PurchaseProcessor owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Setting the sign bit marks a resume, so onPurchaseStoreConfirmed reuses this object and ignores
        // both null arguments.
        label |= Integer.MIN_VALUE;
        return owner.onPurchaseStoreConfirmed(null, null, this);
    }
}
