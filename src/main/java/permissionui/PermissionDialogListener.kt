package permissionui

import app.permission.PermissionRequestResult

/** Hears the result of each permission request that the permission dialogs finish. */
interface PermissionDialogListener {
    fun onPermissionResult(permissionRequestResult: PermissionRequestResult)
}
