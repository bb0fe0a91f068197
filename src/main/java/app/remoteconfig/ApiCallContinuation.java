/*
 * Resume point for AppInitializer.resetOnVersionChange. invokeSuspend records the resumed value in
 * result, sets the top bit of label to flag a resumption, and calls the method again.
 */
package app.remoteconfig;

public final class ApiCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AppInitializer spare;
    public int label;
    public Object result;
    public final AppInitializer owner;

    public ApiCallContinuation(AppInitializer initializer, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = initializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resetOnVersionChange(this);
    }
}
