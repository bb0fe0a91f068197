/*
 * Callback that reports a given permission state for one permission to a host. The result is
 * marked false, where FixedStatusEmitter marks it true.
 */
package app.permission;

import app.functional.OneArgFunction;
import app.lazy.support.UnitValue;
import friends.permissions.FriendsPermissions;

public final class StatusEmitter implements OneArgFunction {

    public final int kind;
    public final PermissionState status;
    public final PermissionType permission;

    public StatusEmitter(PermissionType type, PermissionState status, int kind) {
        this.kind = kind;
        this.permission = type;
        this.status = status;
    }

    @Override
    public final Object invoke(Object host) {
        int tag = this.kind;
        PermissionHost h = (PermissionHost) host;
        // All three branches build the same result from this.status. So kind, whether 0, 1 or
        // anything else, does not change what listeners receive.
        switch (tag) {
            case 0:
                // The host must be a FriendsPermissions, or this cast throws ClassCastException.
                FriendsPermissions locking = (FriendsPermissions) h;
                PermissionRequestResult r3 = new PermissionRequestResult(this.permission, this.status, false);
                locking.notifyListeners(r3);
                return UnitValue.instance;
            case 1:
                FriendsPermissions locking1 = (FriendsPermissions) h;
                PermissionRequestResult r2 = new PermissionRequestResult(this.permission, this.status, false);
                locking1.notifyListeners(r2);
                return UnitValue.instance;

            default:
                FriendsPermissions locking2 = (FriendsPermissions) h;
                PermissionRequestResult r1 = new PermissionRequestResult(this.permission, this.status, false);
                locking2.notifyListeners(r1);
                return UnitValue.instance;
        }
    }
}
