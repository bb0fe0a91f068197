/*
 * Outcome sent to listeners. The internal constructor means only this module creates instances.
 */
package app.permission

data class PermissionRequestResult internal constructor(
    val permission: PermissionType,
    val permissionState: PermissionState,
    val wasDialogShown: Boolean
)
