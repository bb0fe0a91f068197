package app.remoteconfig;

public final class ResolveStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ItemCache owner;
    public int label;

    public ResolveStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the top bit of label, leaving the lower bits alone, then resumes owner.getTitle.
        return this.owner.getTitle(this);
    }
}
