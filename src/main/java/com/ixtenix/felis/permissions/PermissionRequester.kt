/*
 * Describes a permission request as a parcelable value whose flags default to true, and starts
 * handling the request as a coroutine in the requester's scope.
 */
package com.ixtenix.felis.permissions

import android.os.Parcelable
import app.permission.PermissionRequestContinuation
import app.permission.PermissionRequesterImpl
import app.permission.PermissionType
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

public interface PermissionRequester {
    @Parcelize
    public data class PermissionRequest(
        val permission: PermissionType,
        val isPermissionCrucial: Boolean = true,
        val showExplanationDialogs: Boolean = true,
        val showFixItDialog: Boolean = true
    ) : Parcelable
}

public fun PermissionRequester.requestPermission(
    request: PermissionRequester.PermissionRequest,
    requiredCount: Int = Int.MAX_VALUE
) {
    // Only PermissionRequesterImpl is accepted; any other implementation throws ClassCastException
    // here.
    val requester = this as PermissionRequesterImpl
    requester.coroutineScope
        .launch(block = PermissionRequestContinuation(request, requester, requiredCount))
}
