/*
 * Reads the required manifestPermission navigation argument from a bundle; there is no default
 * value.
 */
package app.permission

import android.os.Bundle
import androidx.navigation.NavArgs

data class SystemPermissionFragmentArgs(val manifestPermission: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SystemPermissionFragmentArgs {
            bundle.classLoader = SystemPermissionFragmentArgs::class.java.classLoader
            val manifestPermission: String?
            if (bundle.containsKey("manifestPermission")) {
                manifestPermission = bundle.getString("manifestPermission")
                requireNotNull(manifestPermission) { "Argument \"manifestPermission\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"manifestPermission\" is missing and does not have an android:defaultValue")
            }
            return SystemPermissionFragmentArgs(manifestPermission)
        }
    }
}
