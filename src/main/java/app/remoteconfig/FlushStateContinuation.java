/*
 * Resume point for ItemCache.getThumbnailUrl. invokeSuspend stores the resumed value in result,
 * sets label's top bit to mark a resumption, and calls getThumbnailUrl again with this object.
 */
package app.remoteconfig;

public final class FlushStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ItemCache owner;
    public int label;
    public Object result;

    public FlushStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getThumbnailUrl(this);
    }
}
