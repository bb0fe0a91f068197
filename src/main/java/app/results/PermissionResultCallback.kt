package app.results

/** The permission flow's name for the listener of permission results. */
typealias PermissionResultCallback = app.permission.PermissionHost
