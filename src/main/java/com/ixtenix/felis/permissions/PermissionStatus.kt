package com.ixtenix.felis.permissions

import app.permission.PermissionRequesterImpl
import app.permission.PermissionState
import app.permission.PermissionType

/** Where [permission] stands now. Like requestPermission, only a PermissionRequesterImpl is accepted. */
public suspend fun PermissionRequester.resolveStatus(permission: PermissionType): PermissionState =
    (this as PermissionRequesterImpl).resolveStatus(permission)
