/*
 * Resume point for ItemCache.getDescription. invokeSuspend stores the resumed value in result,
 * sets label's top bit to flag a resumption, and calls getDescription again with this object.
 */
package app.remoteconfig;

public final class WriteStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ItemCache owner;
    public int label;

    public WriteStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getDescription(this);
    }
}
