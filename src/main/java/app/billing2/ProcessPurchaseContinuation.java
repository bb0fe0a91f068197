/*
 * Saved state for PurchaseProcessor.processPurchase across suspensions. manager, purchase and
 * productDescriptor hold values needed after it resumes, and label tracks the step it has reached.
 */
package app.billing2;

import com.ixtenix.felis.billing.core.database.Purchase;

import app.billing.ProductDescriptor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for PurchaseProcessor.processPurchase
public final class ProcessPurchaseContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public PurchaseProcessor manager;
    public Purchase purchase;
    public ProductDescriptor productDescriptor;
    public final PurchaseProcessor owner;

    public ProcessPurchaseContinuation(PurchaseProcessor owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit flags a resume; the null purchase argument goes along with this saved
        // state.
        label |= Integer.MIN_VALUE;
        return owner.processPurchase(null, this);
    }
}
