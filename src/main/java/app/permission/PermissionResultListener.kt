/*
 * Routes results coming back from the permission screens to the flow by request code, and only
 * while the dialog controller holds a pending request. Each handled code clears that request
 * first. It then either opens the next screen or reports a PermissionRequestResult through the
 * flow's callback. A true return means the result was handled here; false means it was not.
 */
package app.permission

import android.os.Bundle
import app.navigation2.ActivityResultListener
import kotlinx.coroutines.launch

class PermissionResultListener(val listener: PermissionDialogController) : ActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Bundle?): Boolean {
        val request = listener.pendingRequest
        if (request == null) {
            return false
        }
        when (requestCode) {

            REQ_CODE_EXPLANATION_DIALOG -> {
                listener.pendingRequest = null
                listener.listener.run {
                    // showSystemPermissionRequest stores the same request again, so clearing it
                    // just above does not lose it.
                    dialogController.showSystemPermissionRequest(
                        activity,
                        request
                    )
                }
            }

            REQ_CODE_FIX_IT_DIALOG -> {
                // A resultCode of 1 sends the user to app settings; any other value reports the
                // permission as not available to request.
                val fixRequested = resultCode == 1
                listener.pendingRequest = null
                listener.listener.handleRequest(request, fixRequested, true)
            }

            REQ_CODE_AFTER_DENY_DIALOG -> {
                listener.pendingRequest = null
                listener.listener.run {
                    dialogCloser.onClose()
                    listener.notifyListeners(
                        PermissionRequestResult(
                            request.permission,
                            PermissionState.AVAILABLE_TO_REQUEST,
                            true
                        )
                    )
                }
            }

            REQ_CODE_SYSTEM_PERMISSION -> {
                // A null bundle throws IllegalStateException here; a missing "granted" key counts
                // as not granted and falls through to resolveStatus.
                val data = checkNotNull(intent)
                listener.pendingRequest = null
                listener.listener.run {
                    val result = data.getBoolean("granted", false)
                    coroutineScope.launch {
                        val state = if (result) PermissionState.GRANTED else resolveStatus(request.permission)
                        dialogCloser.onClose()
                        listener.notifyListeners(
                            PermissionRequestResult(
                                request.permission,
                                state,
                                true
                            )
                        )
                    }
                }
            }

            else -> return false
        }
        return true
    }
}
