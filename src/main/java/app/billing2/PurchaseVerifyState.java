/*
 * Holds a suspended handlePurchase call on a PurchaseProcessor and resumes it.
 */
package app.billing2;

import com.ixtenix.felis.billing.core.database.Purchase;
import ad.coroutines.SuspendLambdaBase;
import app.billing.ProductDescriptor;

public final class PurchaseVerifyState extends SuspendLambdaBase {
    public final PurchaseProcessor owner;

    public PurchaseProcessor service;
    public Purchase purchase;
    public ProductDescriptor listener;
    public int step;
    public Object result;
    public int labelBits;

    public PurchaseVerifyState(PurchaseProcessor purchaseProcessor, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.owner = purchaseProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;

        // Passes null, null and 0 rather than real arguments; the values kept across suspension
        // sit in this object's purchase, listener and step fields.
        return this.owner.handlePurchase(null, null, 0, this);
    }
}
