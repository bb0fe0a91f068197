package app.permission

import app.navigation2.NavigationHandler

/**
 * The navigation step of a permission request's dialogs: [navigate] marks a dialog or the system prompt
 * as opened (the flow opens it itself), [onClose] closes it once the request is answered.
 */
class PermissionDialogCloser : NavigationHandler() {
    override fun navigate(arg: Any?) {}
}
