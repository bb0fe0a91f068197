/*
 * Holds the suspended state for PermissionFlow.shouldShowRationale: the outer flow, a saved owner,
 * the last result, flag bits and the permission.
 */
package app.permission;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

public final class RequestPermissionContinuation extends SuspendLambdaBase {

    public final PermissionFlow outer;
    public PermissionFlow owner;
    public Object result;
    public int resultFlags;
    public PermissionType permission;

    public RequestPermissionContinuation(PermissionFlow outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object invokeResult) {
        this.result = invokeResult;
        // Sets the sign bit and keeps the lower bits, then re-enters shouldShowRationale with this
        // object instead of a fresh continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.outer.shouldShowRationale(null, this);
    }
}
