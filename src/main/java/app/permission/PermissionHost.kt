package app.permission

/** Hears the outcome of each permission request. */
interface PermissionHost {
    fun notifyListeners(payload: PermissionRequestResult)
}
