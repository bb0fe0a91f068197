/*
 * Holds resume state for a suspended lookup: invokeSuspend saves the result, sets label's sign
 * bit, and calls outer.lookup with nulls and this object.
 */
package app.update;

import ad.coroutines.SuspendLambdaBase;

public final class UpdateInstallContinuation extends SuspendLambdaBase {
    public Object result;
    public int label;
    public final CacheLookup outer;

    public UpdateInstallContinuation(CacheLookup outer, SuspendLambdaBase continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return outer.lookup(null, null, this);
    }
}
