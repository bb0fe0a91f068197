/*
 * Exposes a static check for whether a permission type counts as granted, delegating to the
 * extension in SystemPermissionUtils with its per-type rules.
 */
package app.permission

import android.content.Context
import app.permission.SystemPermissionUtils.isPermissionGranted
import app.services2.ComponentHolder

abstract class PermissionChecker {
    companion object {
        private val component by lazy {
            ComponentHolder.getComponent()
        }

        @JvmStatic
        fun isGranted(context: Context, permissionType: PermissionType): Boolean =
            context.isPermissionGranted(permissionType)
    }
}
