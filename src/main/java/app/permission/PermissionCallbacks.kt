package app.permission

/** Names that callers give the listener of permission results. */
typealias PermissionCallbacks = PermissionHost

typealias PermissionCallback = PermissionHost

/** The codes that the permission dialogs and the system prompt report their results under. */
const val REQ_CODE_AFTER_DENY_DIALOG = RequestCodes.REQ_CODE_AFTER_DENY_DIALOG
const val REQ_CODE_EXPLANATION_DIALOG = RequestCodes.REQ_CODE_EXPLANATION_DIALOG
const val REQ_CODE_FIX_IT_DIALOG = RequestCodes.REQ_CODE_FIX_IT_DIALOG
const val REQ_CODE_SYSTEM_PERMISSION = RequestCodes.REQ_CODE_SYSTEM_PERMISSION
