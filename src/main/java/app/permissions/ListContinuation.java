/*
 * Saved state for a suspended ExternalPermissionController.removeSavedPermissions call, keeping a
 * list, the resume result and a label. On resume it stores the result, sets the label's top bit
 * and re-enters removeSavedPermissions with a null first argument and itself as the continuation.
 */
package app.permissions;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class ListContinuation extends SuspendLambdaBase {
    public List list;
    public Object result;
    public int label;
    public final ExternalPermissionController owner;

    public ListContinuation(ExternalPermissionController externalpermissioncontroller, Continuation continuation) {
        super(continuation);
        this.owner = externalpermissioncontroller;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as being resumed
        this.label |= 0x80000000;
        return this.owner.removeSavedPermissions(null, this);
    }
}
