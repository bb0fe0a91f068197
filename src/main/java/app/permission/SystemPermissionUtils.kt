/*
 * Holds the preference key formats used to store per-permission request state, and the grant check
 * that applies per-type platform rules before the runtime permission check.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.compliance.scanner.EnvironmentInfo
import app.services2.ComponentHolder
import java.util.Locale

internal object SystemPermissionUtils {
    /** Gives the permission migration marker, which the permission preferences resolve first. */
    val migrationProvider: javax.inject.Provider<*> = ProviderFactory()

    /**
     * A manifestPermission of android.permission.CAMERA gives
     * systemPermissionRequestCount_android.permission.CAMERA; Locale.ROOT keeps the format
     * independent of the device language.
     */
    @JvmStatic
    fun PermissionType.requestCountKey(): String =
        String.format(Locale.ROOT, "systemPermissionRequestCount_%s", manifestPermission)

    @JvmStatic
    fun PermissionType.grantedKey(): String =
        String.format(Locale.ROOT, "systemPermissionGranted_%s", manifestPermission)

    /** The keys in the plain-call form that some callers use. */
    @JvmName("requestCountKeyOf")
    fun requestCountKey(type: PermissionType): String = type.requestCountKey()

    @JvmName("grantedKeyOf")
    fun grantedKey(type: PermissionType): String = type.grantedKey()

    fun Context.isPermissionGranted(permissionType: PermissionType): Boolean {
        // A null result falls back to the runtime permission check.
        return when (permissionType) {
            // When deviceInfo reports no "camera" feature the answer is false; the component must
            // implement EnvironmentInfo for this cast to succeed.
            PermissionType.CAMERA -> when {
                !((ComponentHolder.getComponent() as EnvironmentInfo).deviceInfo.hasFeature("camera")) -> false
                else -> null
            }

            PermissionType.WRITE_EXTERNAL_STORAGE -> when {
                // Above API 28, writing to storage counts as granted with no runtime check.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> true
                else -> null
            }

            PermissionType.NOTIFICATIONS -> when {
                // Below API 33, notifications count as granted with no runtime check.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
                else -> null
            }

            else -> null
        } ?: (ContextCompat.checkSelfPermission(
            this,
            permissionType.manifestPermission
        ) == PackageManager.PERMISSION_GRANTED)
    }
}
