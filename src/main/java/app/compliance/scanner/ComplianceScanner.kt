/*
 * Answers questions about installed apps through the package manager, doing blocking lookups on
 * the default dispatcher and compliance waits on the main dispatcher. getInstalledApps and
 * isAppInstalled hand this scanner to helper objects, while getVersionName calls the package
 * manager directly. waitForCompliance reads the controller's current result first and only when
 * that has not passed does it suspend, registering a listener that holds the continuation.
 */
package app.compliance.scanner

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.lifecycle2.PackageManagerCompat
import app.config2.ScreenController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ComplianceScanner(
    internal val context: Context,
    @JvmField val compliance: ScreenController,
    override val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ComplianceHook {

    // True if the value contains any of the given filters
    internal fun contains(value: String, filters: List<String>): Boolean {
        // This is a substring match, not equality: an empty filter list gives false, and an empty
        // filter string matches any value.
        for (filter in filters) {
            if (value.contains(filter)) {
                return true
            }
        }
        return false
    }

    // Intent matching an app's launcher activities
    internal fun createIntentFilter(): Intent {
        val intent = Intent()
        intent.action = "android.intent.action.MAIN"
        intent.addCategory("android.intent.category.LAUNCHER")
        return intent
    }

    internal suspend fun getBuildNameFromLegacyActivity(packageName: String): String? =
        withContext(defaultDispatcher) {
            val intent = createIntentFilter().setPackage(packageName)
            // Takes the class name of the first matching launcher activity, or null when none
            // resolves.
            context.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.name
        }

    internal suspend fun getBuildNameFromMetadata(packageName: String): String? =
        withContext(defaultDispatcher) {
            // GET_META_DATA loads manifest metadata; name is the application class name, null when
            // none is declared, and an unknown package throws NameNotFoundException.
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).name
        }

    internal fun getCustomFilters(): Array<String> =
        context.resources.getStringArray(2130903047)

    internal fun isTencentApplication(info: ActivityInfo): Boolean {
        // Matches by prefix on the activity class name first, then on the application class name;
        // a null name on either side counts as no match.
        val name = info.name
        if (name != null && name.startsWith("com.example.studio")) {
            return true
        }
        val applicationName = info.applicationInfo.name
        return applicationName != null && applicationName.startsWith("com.example.publisher")
    }

    // Suspends until the compliance check passes
    internal suspend fun waitForCompliance() {
        withContext(mainDispatcher) {
            // Returns at once when the check already passes, so no listener is added.
            if (compliance.getComplianceChecker().getCurrent().value) {
                return@withContext
            }
            suspendCancellableCoroutine<Unit> { continuation ->
                compliance.addListener(AdConfigListener(this@ComplianceScanner, continuation))
            }
        }
    }

    override suspend fun getInstalledApps(waitForCompliance: Boolean): List<ApplicationInfo> =
        InstalledAppsLoader(waitForCompliance, this, false).invoke()

    override fun getVersionName(packageName: String): String? =
        PackageManagerCompat.getPackageInfoCompat(context.packageManager, packageName).versionName

    override suspend fun isAppInstalled(packageName: String): Boolean =
        PackageExistenceCheck(this, packageName).invoke()
}
