/*
 * Resume point for ItemCache.getSubtitle. invokeSuspend stores the resumed value in result, sets
 * the top bit of label to mark a resumption, and re-enters getSubtitle.
 */
package app.remoteconfig;

public final class ReadStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ItemCache owner;
    public int label;

    public ReadStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSubtitle(this);
    }
}
