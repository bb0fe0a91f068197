/*
 * Resume point for the static RemoteConfigManager.handleUidOverride. invokeSuspend stores the
 * resumed value in result, sets label's top bit to flag a resumption, and calls it again with the
 * owner, a null second argument and this object.
 */
package app.remoteconfig;

public final class UidOverrideContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public RemoteConfigManager spare;
    public final RemoteConfigManager owner;

    public UidOverrideContinuation(RemoteConfigManager remoteConfigManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = remoteConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RemoteConfigManager.handleUidOverride(this.owner, null, this);
    }
}
