package app.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for the owner's UnitValue suspend call (its Boolean result); keeps its label and last result.
 */
public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public final DelegatingStartupHandler owner;

    public ContinuationState(DelegatingStartupHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells UnitValue this is a resume, so it reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.UnitValue(this);
    }
}
