/*
 * Holds a suspended invalidateProducts call on a BillingCore and re-enters it through the static
 * accessor when resumed.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import ad.coroutines.SuspendLambdaBase;

public final class InvalidateProductsState extends SuspendLambdaBase {
    public final BillingCore owner;

    public BillingCore service;
    public Object result;
    public int labelBits;

    public InvalidateProductsState(BillingCore billingCore, Continuation continuation) {
        super(continuation);
        this.owner = billingCore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Top bit set, lower bits kept: 2 becomes 0x80000002.
        this.labelBits |= Integer.MIN_VALUE;
        return BillingCore._access$invalidateProducts(this.owner, this);
    }
}
