/*
 * Saved state for a suspended ExternalPermissionController.requestExternalPermissions call,
 * holding a list, a controller reference, the resume result and a label. On resume it stores the
 * result, sets the label's top bit and calls requestExternalPermissions again on owner2, the
 * controller fixed at construction, passing itself as the continuation.
 */
package app.permissions;

import ad.coroutines.SuspendLambdaBase;

import java.util.List;

public final class SecondListContinuation extends SuspendLambdaBase {
    public Object result;
    public int label;
    public List list;
    public ExternalPermissionController owner;
    public final ExternalPermissionController owner2;

    public SecondListContinuation(ExternalPermissionController permissionController, SuspendLambdaBase continuation) {
        super(continuation);
        this.owner2 = permissionController;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as being resumed
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner2.requestExternalPermissions(this);
    }
}
