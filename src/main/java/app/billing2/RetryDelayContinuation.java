/*
 * Saved state for ProductLoader.loadProducts across suspensions; delegate and timestamp keep
 * values the method needs after it resumes.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for ProductLoader.loadProducts()
public final class RetryDelayContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public ProductLoader delegate;
    public long timestamp;
    public final ProductLoader owner;

    public RetryDelayContinuation(ProductLoader owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit marks this as a resume of loadProducts with this saved state.
        label |= Integer.MIN_VALUE;
        return owner.loadProducts(this);
    }
}
