/*
 * Resume point for RemoteConfigManager.getConfig. invokeSuspend saves the value it resumes with in
 * result, sets the top bit of label to mark a resumption, and calls getConfig again with this
 * object.
 */
package app.remoteconfig;

public final class AddUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RemoteConfigManager spare;
    public int label;
    public Object result;
    public final RemoteConfigManager owner;

    public AddUserContinuation(RemoteConfigManager remoteConfigManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getConfig(this);
    }
}
