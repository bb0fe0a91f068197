/*
 * Looks up package info using the flags API that matches the running Android version.
 */
package app.logging

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object PackageInfoUtils {
    fun PackageManager.getPackageInfoCompat(
        packageName: String,
        flags: Int = 0,
    ): PackageInfo {
        // From API 33 on, flags must be passed wrapped in PackageInfoFlags as a long.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
        }
    }
}
