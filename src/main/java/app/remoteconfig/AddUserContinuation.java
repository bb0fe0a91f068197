package app.remoteconfig;

public final class AddUserContinuation extends vc.c {
    public RemoteConfigManager spare;
    public int label;
    public Object result;
    public final RemoteConfigManager owner;

    public AddUserContinuation(RemoteConfigManager remoteConfigManager, vc.c continuation) {
        super(continuation);
        this.owner = remoteConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes into owner.getConfig with this frame, after setting label's sign bit and keeping
        // its lower bits.
        return this.owner.getConfig(this);
    }
}
