/*
 * Decides a permission's current state from the runtime check and two stored preferences, and
 * finishes requests by closing the dialog and notifying the attached result callback. Stored reads
 * and writes run on the repository's storage dispatcher. The stored request count decides whether
 * a denied permission can still be requested. activity and listener are lateinit and must be set
 * before resolveStatus, shouldShowRationale or handleRequest uses them.
 */
package app.permission

import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.ads10.GameActivityBase
import app.analytics.Analytics
import app.permission.SystemPermissionUtils.grantedKey
import app.permission.SystemPermissionUtils.isPermissionGranted
import app.permission.SystemPermissionUtils.requestCountKey
import app.results.PermissionResultCallback
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PermissionFlow(
    val dialogController: PermissionDialogController,
    internal val repository: PermissionStore,
    internal val analytics: Analytics,
    val coroutineScope: LifecycleCoroutineScope,
) : PermissionStatusProvider, PermissionDialogListener {
    lateinit var activity: GameActivityBase
    lateinit var listener: PermissionResultCallback
    /** The result listener once one is attached; the activity attaches one only while this is null. */
    val callback: PermissionResultCallback? get() = if (::listener.isInitialized) listener else null
    val dialogCloser = PermissionDialogCloser()


    /**
     * Example: the permission is not granted and the stored grant flag is true, so the count is
     * removed and the flag cleared; shouldShowRationale then reads a count of 0 and the result is
     * AVAILABLE_TO_REQUEST.
     */
    suspend fun resolveStatus(permission: PermissionType): PermissionState {
        val alreadyGranted =  activity.isPermissionGranted(permission)
        if (alreadyGranted) {
            return PermissionState.GRANTED
        } else {
            // A grant stored earlier that no longer holds resets the stored request state.
            val onlyOnePermissionFlag = withContext(repository.storageDispatcher) {
                repository.preferences.get().getBoolean(permission.grantedKey(), false)
            }
            if (onlyOnePermissionFlag) {
                withContext(repository.storageDispatcher) {
                    repository.preferences.get().edit().remove(permission.requestCountKey()).apply()
                }
                withContext(repository.storageDispatcher) {
                    repository.preferences.get().edit().putBoolean(permission.grantedKey(), false).apply()
                }
            }

        }
        return if (shouldShowRationale(permission)) PermissionState.NOT_AVAILABLE_TO_REQUEST else PermissionState.AVAILABLE_TO_REQUEST
    }

    /**
     * Returns true only when the permission was requested at least once and the system reports
     * that no rationale should be shown. A count of 2 with no rationale gives true, which
     * resolveStatus maps to NOT_AVAILABLE_TO_REQUEST; a count of 0 always gives false.
     */
    suspend fun shouldShowRationale(permission: PermissionType): Boolean {
        val requestedAtLeastOnce = withContext(repository.storageDispatcher) {
            repository.preferences.get().getInt(permission.requestCountKey(), 0)
        } > 0
        return requestedAtLeastOnce && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.manifestPermission)
    }

    fun handleRequest(request: PermissionRequest, fix: Boolean, dialogShown: Boolean) {
        if (fix) {
            // The activity is read at call time, so the coroutine uses the one that was current
            // when handleRequest was called.
            val activity = activity
            coroutineScope.launch {
                openAppSettings(dialogController, request, activity)
            }
        } else {
            dialogCloser.onClose()
            listener.notifyListeners(
                PermissionRequestResult(
                request.permission,
                PermissionState.NOT_AVAILABLE_TO_REQUEST,
                dialogShown
            )
            )

        }
    }

}
