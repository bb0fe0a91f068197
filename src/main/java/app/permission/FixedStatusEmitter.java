/*
 * Callback that reports one fixed permission state for one permission to a host. The state is
 * chosen from kind, and the result is marked true.
 */
package app.permission;

import app.functional.OneArgFunction;
import app.lazy.support.UnitValue;
import friends.permissions.FriendsPermissions;

public final class FixedStatusEmitter implements OneArgFunction {

    public final int kind;
    public final PermissionType permission;

    public FixedStatusEmitter(PermissionType type, int kind) {
        this.kind = kind;
        this.permission = type;
    }

    @Override
    public final Object invoke(Object host) {
        int status = this.kind;
        PermissionHost h = (PermissionHost) host;
        PermissionState forcedState;
        // kind 0 gives GRANTED and 1 gives NOT_AVAILABLE_TO_REQUEST; any other value, such as 5 or
        // -1, gives AVAILABLE_TO_REQUEST.
        switch (status) {
            case 0:
                forcedState = PermissionState.GRANTED;
                // The host must be a FriendsPermissions, or this cast throws ClassCastException.
                // Each branch then notifies listeners and returns UnitValue.instance.
                FriendsPermissions logged = (FriendsPermissions) h;
                PermissionRequestResult r3 = new PermissionRequestResult(this.permission, forcedState, true);
                logged.notifyListeners(r3);
                return UnitValue.instance;
            case 1:

                forcedState = PermissionState.NOT_AVAILABLE_TO_REQUEST;
                FriendsPermissions logged1 = (FriendsPermissions) h;
                PermissionRequestResult r21 = new PermissionRequestResult(this.permission, forcedState, true);
                logged1.notifyListeners(r21);
                return UnitValue.instance;

            default:
                forcedState = PermissionState.AVAILABLE_TO_REQUEST;
                FriendsPermissions logged2 = (FriendsPermissions) h;
                PermissionRequestResult r2 = new PermissionRequestResult(this.permission, forcedState, true);
                logged2.notifyListeners(r2);
                return UnitValue.instance;
        }
    }
}
