/*
 * Resume point for ItemCache.getDate. invokeSuspend stores the resumed value in result, sets the
 * top bit of label to flag a resumption, and re-enters getDate with this object.
 */
package app.remoteconfig;

public final class LoadStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ItemCache owner;
    public int label;

    public LoadStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getDate(this);
    }
}
