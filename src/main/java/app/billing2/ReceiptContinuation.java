package app.billing2;

import com.ixtenix.felis.billing.core.database.Purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for PurchaseProcessor.onPurchaseCompleted (which fetches the purchase's product details)
public final class ReceiptContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public PurchaseProcessor manager;
    public Purchase purchase;
    public PurchaseProcessor receiver;

    public final PurchaseProcessor owner;

    public ReceiptContinuation(PurchaseProcessor owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit tells onPurchaseCompleted this is a resume; manager, purchase and receiver
        // hold the state saved before suspending.
        label |= Integer.MIN_VALUE;
        return owner.onPurchaseCompleted(null, this);
    }
}
