/*
 * Connects a PermissionRequester to ShareOverlayHost listeners. notifyListeners sends each
 * PermissionRequestResult to every listener in list order, and two request methods start
 * microphone and storage permission requests. The microphone path first resolves the current
 * status, blocking its caller until the status is known, and asks only for some states.
 */
package friends.permissions

import org.slf4j.LoggerFactory
import app.permission.PermissionCallbacks
import app.permission.PermissionRequestResult
import app.permission.PermissionType
import com.ixtenix.felis.permissions.PermissionRequester
import com.ixtenix.felis.permissions.requestPermission
import com.ixtenix.felis.permissions.resolveStatus
import kotlinx.coroutines.runBlocking

class FriendsPermissions(private val permissionRequester: PermissionRequester) : PermissionCallbacks {
    protected val logger = LoggerFactory.getLogger("FriendsPermissions")
    companion object

    /**
     * Public mutable list that callers add hosts to directly. Changing it while notifyListeners is
     * iterating throws ConcurrentModificationException.
     */
    val listeners = mutableListOf<ShareOverlayHost>()

    override fun notifyListeners(payload: PermissionRequestResult) {
        for (listener in listeners) {
            listener.onPermissionResult(payload)
        }
    }

    fun requestMicrophone() : Boolean {
        val microphone = PermissionType.fromName("Microphone")
        // runBlocking holds the calling thread until resolveStatus returns; only the ordinal of
        // the result is kept.
        val hasMicrophonePermission : Int = runBlocking {
            permissionRequester.resolveStatus(microphone).ordinal
        }
        // Only states after the first two lead to a permission request
        when (hasMicrophonePermission) {
            1 -> {
                return false
            }
            0 -> {
                return false
            }
            else -> {
                // The request uses PermissionType.MICROPHONE directly; the name lookup above feeds
                // only the status check.
                val permission = PermissionRequester.PermissionRequest(PermissionType.MICROPHONE, false, true, false)
                permissionRequester.requestPermission(permission)
                return true
            }
        }
    }

    fun requestStorage() {
        val storage = PermissionType.fromName("Storage")
        // Unlike requestMicrophone, this requests without checking the current status and returns
        // nothing.
        val permission = PermissionRequester.PermissionRequest(storage, true, true, true)
        permissionRequester.requestPermission(permission)
    }
}
