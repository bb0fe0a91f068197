package app.compliance.scanner

import android.content.pm.ApplicationInfo
import kotlinx.coroutines.CoroutineDispatcher

/** Installed partner apps, as ComplianceScanner finds them. */
interface ComplianceHook {
    val defaultDispatcher: CoroutineDispatcher

    /** Partner apps with a launcher activity; with waitForCompliance, only once compliance passes. */
    suspend fun getInstalledApps(waitForCompliance: Boolean = false): List<ApplicationInfo>

    /** Throws PackageManager.NameNotFoundException when the package is not installed. */
    fun getVersionName(packageName: String): String?

    suspend fun isAppInstalled(packageName: String): Boolean
}
