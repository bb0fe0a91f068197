/*
 * Holds the suspended state for PermissionFlow.resolveStatus: the outer flow, the last result,
 * flag bits, the permission and a saved owner.
 */
package app.permission;

import ad.coroutines.SuspendLambdaBase;

public final class CheckPermissionContinuation extends SuspendLambdaBase {

    public final PermissionFlow outer;
    public Object result;
    public int resultFlags;
    public PermissionType permission;
    public Object savedOwner;

    public CheckPermissionContinuation(PermissionFlow outer, SuspendLambdaBase completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object invokeResult) {
        this.result = invokeResult;
        // Sets the sign bit and keeps the lower flag bits, then re-enters resolveStatus with this
        // object.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.outer.resolveStatus(null, this);
    }
}
