/*
 * Forwards an activity-result value to a permission handler chosen by mode: 0 passes a single
 * Boolean to a SystemPermissionFragment, and any other mode passes a String-to-Boolean map to an
 * ExternalPermissionController.
 */
package app.permission

import androidx.activity.result.ActivityResultCallback
import app.permissions.ExternalPermissionController
import com.ixtenix.felis.permissions.SystemPermissionFragment

internal class ResultCallbackAdapter(private val functionReference: Any, val mode: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(p0: Any?) {
        when (mode) {
            0 -> (functionReference as SystemPermissionFragment).onSystemRequestResult(p0 as Boolean)
            else -> (functionReference as ExternalPermissionController).onSystemRequestResult(
                p0 as Map<String, Boolean>
            )

        }
    }
}
