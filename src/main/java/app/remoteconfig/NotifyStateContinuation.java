package app.remoteconfig;

public final class NotifyStateContinuation extends vc.c {
    public final ItemCache owner;
    public int label;
    public Object result;

    public NotifyStateContinuation(ItemCache itemCache, vc.c continuation) {
        super(continuation);
        this.owner = itemCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Top bit of label set, lower bits kept, then owner.getUrl resumes with this frame.
        return this.owner.getUrl(this);
    }
}
