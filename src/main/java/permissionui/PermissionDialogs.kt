package permissionui

import app.permission.PermissionFlow
import app.permission.PermissionHost
import app.permission.PermissionRequestResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The permission requester's host on the game screen: hands each request's result to the
 * listeners (the activity), which may add or remove themselves while a result is delivered.
 */
class PermissionDialogs(val requester: PermissionFlow) : PermissionHost {
    val listeners: MutableList<PermissionDialogListener> = CopyOnWriteArrayList()

    override fun notifyListeners(payload: PermissionRequestResult) {
        for (listener in listeners) {
            listener.onPermissionResult(payload)
        }
    }
}
