/*
 * Reads the permission's current state again and passes it, with the request and code 2, to
 * notifyResult.
 */
package app.permission

import app.showcase.AdEventCallback
import com.ixtenix.felis.permissions.PermissionRequester

internal suspend fun PermissionFlow.resolveAndNotify(request: PermissionRequester.PermissionRequest) {
    val permission = request.permission
    val state = resolveStatus(permission)
    notifyResult(AdEventCallback(2, request, state))
}
