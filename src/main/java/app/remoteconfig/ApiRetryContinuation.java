/*
 * Resume point for AppInitializer.fetchBaseUrl. invokeSuspend records the resumed value in result,
 * sets the top bit of label to flag a resumption, and calls fetchBaseUrl again with this object.
 */
package app.remoteconfig;

public final class ApiRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AppInitializer spare;
    public int label;
    public Object result;
    public final AppInitializer owner;

    public ApiRetryContinuation(AppInitializer initializer, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = initializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchBaseUrl(this);
    }
}
