package app.remoteconfig;

public final class SaveStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ItemCache owner;
    public int label;
    public Object result;

    public SaveStateContinuation(ItemCache itemCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes owner.getRating after setting the sign bit of label, with the lower bits kept.
        return this.owner.getRating(this);
    }
}
