/*
 * Saved state for ProductLoader.updateProducts; delegate keeps the loader reference across a
 * suspension, and label records the step reached.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for ProductLoader.updateProducts()
public final class RetryContinuation extends ContinuationImpl {

    public Object result;
    public final ProductLoader owner;
    public ProductLoader delegate;

    public int label;

    public RetryContinuation(ProductLoader owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit marks a resume of the saved state rather than a new call.
        label |= Integer.MIN_VALUE;
        return owner.updateProducts(null, this);
    }
}
