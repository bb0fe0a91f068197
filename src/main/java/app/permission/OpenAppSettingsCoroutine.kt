/*
 * Sends the user to this app's system details screen, waits until the activity is back in the
 * foreground, then reads the permission state again and reports it. The controller carries the
 * pending request and settingsOpened during the trip. The report runs as a new coroutine on the
 * flow's scope, which closes the dialog before notifying listeners with dialogShown true.
 */
package app.permission

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import app.ads10.GameActivityBase
import app.compose.image.ResumeOnForegroundObserver
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun openAppSettings(
    dialogController: PermissionDialogController,
    request: PermissionRequest,
    activity: GameActivityBase
) {
    dialogController.pendingRequest = request
    dialogController.settingsOpened = true

    val applicationSettingsIntent =
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${activity.packageName}")
        )
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_NO_HISTORY
                        or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )

    // If no activity handles the intent, nothing suspends and the current state is reported at
    // once.
    val hasAppInfoHandler =
        try {
            activity.startActivity(applicationSettingsIntent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        }

    if (hasAppInfoHandler) {
        // Only the observer can resume this continuation, so the code below runs only after it
        // does.
        suspendCancellableCoroutine<Unit> { continuation ->
            val waitForForeground = Ref.BooleanRef()
            // True when the activity is not RESUMED at registration; the observer gets this flag
            // together with the continuation.
            waitForForeground.element =
                activity.lifecycle.currentState != Lifecycle.State.RESUMED

            activity.lifecycle.addObserver(
                ResumeOnForegroundObserver(
                    waitForForeground,
                    activity,
                    continuation
                )
            )
        }
    }
    dialogController.settingsOpened = false

    val flow = dialogController.listener
    flow.coroutineScope.launch {
        val state = flow.resolveStatus(request.permission)
        flow.dialogCloser.onClose()
        flow.listener.notifyListeners(
            PermissionRequestResult(
                request.permission,
                state,
                true
            )
        )
    }
}
