package app.permission

import app.functional.OneArgFunction
import com.ixtenix.felis.permissions.PermissionRequester

/** Names that the permission requester's callers give the permission flow and its parts. */
typealias PermissionRequesterImpl = PermissionFlow

typealias PermissionStatusProvider = PermissionRequester

typealias PermissionStateEmitter = StatusEmitter

/** The flow as the permission dialogs report to it (through [PermissionFlow.handleRequest]). */
interface PermissionDialogListener

/** Hands a result to the flow's listener: [emit] is given the listener and builds the result it hears. */
internal fun PermissionFlow.notifyResult(emit: (Any?) -> Any?) {
    emit(listener)
}

internal fun PermissionFlow.notifyResult(emit: OneArgFunction) {
    emit.invoke(listener)
}
