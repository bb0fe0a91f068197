/*
 * Resume point for RemoteConfigManager.getLastResponse. invokeSuspend saves the resumed value in
 * result, sets the top bit of label to mark a resumption, and calls getLastResponse again with
 * this object.
 */
package app.remoteconfig;

public final class RemoveUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RemoteConfigManager spare;
    public int label;
    public Object result;
    public final RemoteConfigManager owner;

    public RemoveUserContinuation(RemoteConfigManager remoteConfigManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getLastResponse(this);
    }
}
