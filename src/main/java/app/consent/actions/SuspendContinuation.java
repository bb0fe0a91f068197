/*
 * Continuation for OptionsBanner.loadOptions: on resume it stores the result, sets the sign bit of
 * label and calls loadOptions again, passing itself.
 */
package app.consent.actions;

import ad.coroutines.SuspendLambdaBase;

public final class SuspendContinuation extends SuspendLambdaBase {

    public OptionsBanner owner;
    public int label;
    public Object result;
    public final OptionsBanner source;

    public SuspendContinuation(OptionsBanner source, SuspendLambdaBase continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return source.loadOptions(this);
    }
}
