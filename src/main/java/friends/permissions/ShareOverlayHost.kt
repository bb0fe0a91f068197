package friends.permissions

import app.permission.PermissionRequestResult

/** Hears the answers to the permission requests that FriendsPermissions sends. */
interface ShareOverlayHost {
    fun onPermissionResult(payload: PermissionRequestResult)
}
