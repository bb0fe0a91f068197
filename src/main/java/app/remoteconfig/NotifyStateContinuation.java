/*
 * Resume point for ItemCache.getUrl. invokeSuspend stores the resumed value in result, sets the
 * top bit of label as a resumption flag, and re-enters getUrl with this object.
 */
package app.remoteconfig;

public final class NotifyStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ItemCache owner;
    public int label;
    public Object result;

    public NotifyStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUrl(this);
    }
}
