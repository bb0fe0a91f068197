/*
 * Resume point for ItemCache.getCategory. invokeSuspend stores the resumed value in result, sets
 * label's top bit to mark a resumption, and calls getCategory again.
 */
package app.remoteconfig;

public final class SyncStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ItemCache owner;
    public int label;

    public SyncStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getCategory(this);
    }
}
