package app.remoteconfig;

public final class ResetStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ItemCache owner;
    public int label;

    public ResetStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets label's high bit, keeping the rest, and hands this frame back to
        // owner.getTimestamp.
        return this.owner.getTimestamp(this);
    }
}
