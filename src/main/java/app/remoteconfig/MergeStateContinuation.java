/*
 * Resume point for ItemCache.getBody. invokeSuspend stores the resumed value in result, sets
 * label's top bit to mark a resumption, and calls getBody again with this object.
 */
package app.remoteconfig;

public final class MergeStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ItemCache owner;
    public int label;
    public Object result;

    public MergeStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getBody(this);
    }
}
