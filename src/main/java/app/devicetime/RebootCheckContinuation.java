/*
 * Continuation object for DeviceTimeTracker.checkSystemReboot. On resume, invokeSuspend saves the
 * result, sets the top bit of state with Integer.MIN_VALUE, and calls checkSystemReboot again with
 * itself so that method can continue from the saved fields.
 */
package app.devicetime;

import ad.coroutines.SuspendLambdaBase;

import kotlin.coroutines.Continuation;

public final class RebootCheckContinuation extends SuspendLambdaBase {
    public DeviceTimeTracker lastOwner;
    public int label;
    public Object result;
    public int state;
    public final DeviceTimeTracker owner;

    public RebootCheckContinuation(DeviceTimeTracker owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // ad.coroutines.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return DeviceTimeTracker.checkSystemReboot(this.owner, this);
    }
}
