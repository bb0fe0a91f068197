/*
 * Static entry points, callable from Java as plain static methods, that pass a package manager, a
 * package name or intent, and flags on to the matching getPackageInfoCompat,
 * getApplicationInfoCompat and queryIntentActivitiesCompat extension calls.
 */
package app.lifecycle2

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

/** The PackageManager compat calls under the holder name that their callers use. */
object PackageManagerCompat {
    @JvmStatic
    @JvmOverloads
    fun getPackageInfoCompat(packageManager: PackageManager, packageName: String, flags: Int = 0): PackageInfo =
        packageManager.getPackageInfoCompat(packageName, flags)

    @JvmStatic
    @JvmOverloads
    fun getApplicationInfoCompat(packageManager: PackageManager, packageName: String, flags: Int = 0): ApplicationInfo =
        packageManager.getApplicationInfoCompat(packageName, flags)

    @JvmStatic
    @JvmOverloads
    fun queryIntentActivitiesCompat(packageManager: PackageManager, intent: Intent, flags: Int = 0): List<ResolveInfo> =
        packageManager.queryIntentActivitiesCompat(intent, flags)
}
