/*
 * A continuation for a suspend call: it stores the resumed result and flags its label, then runs
 * CacheResult.execute again with itself as the continuation.
 */
package app.async;

import ad.coroutines.SuspendLambdaBase;
import app.functional.NoArgFunction;
import app.functional.OneArgFunction;
import kotlin.coroutines.Continuation;

public final class ContinuationState extends SuspendLambdaBase {

    public NoArgFunction flow;
    public OneArgFunction collector;

    public Object result;
    public int label;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit sets a flag in the top bit of label and leaves the lower bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;

        return CacheResult.execute(0L, null, null, this);
    }
}
