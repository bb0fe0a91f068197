/*
 * Resume point for QueryParamsBuilder.addEncodedAdvertisingId. invokeSuspend stores the resumed
 * value in result, sets the top bit of label to flag a resumption, and re-enters the method with
 * null as its first argument.
 */
package app.remoteconfig;

import java.util.HashMap;

public final class AdIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public HashMap spare;
    public final QueryParamsBuilder owner;

    public AdIdContinuation(QueryParamsBuilder builder, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = builder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.addEncodedAdvertisingId(null, this);
    }
}
