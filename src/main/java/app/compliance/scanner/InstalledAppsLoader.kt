package app.compliance.scanner

import android.content.pm.ApplicationInfo
import app.lifecycle2.PackageManagerCompat
import app.lifecycle2.TimedSuspend
import app.compliance.scanner.PartnerLists.EXTENDED_PARTNERS
import app.compliance.scanner.PartnerLists.PRIMARY_PARTNERS
import org.slf4j.LoggerFactory

class InstalledAppsLoader(
    private val waitForCompliance: Boolean,
    private val repository: ComplianceScanner,
    private val useExtendedFilters: Boolean,
) {

    /**
     * Loads the installed applications whose activities match the scanner's intent filter and whose package
     * matches the default or custom filters. When the build is configured for Tencent, Tencent applications are
     * included as well. Optionally waits for the compliance check first.
     *
     * @return List of matching installed application info
     */
    suspend fun invoke(): List<ApplicationInfo> {
        if (waitForCompliance) {
            // Holds the scan until compliance completes, timed and logged under the "compliance"
            // label.
            TimedSuspend.PENDING.runTimed(LoggerFactory.getLogger("InstalledApps"), "compliance", ComplianceWaiter(repository)::invoke)
        }

        val packageManager = repository.context.getPackageManager()
        val activityList = PackageManagerCompat.queryIntentActivitiesCompat(
            packageManager = packageManager,
            intent = repository.createIntentFilter(),
        )

        // The extended list replaces the primary list rather than adding to it. Custom filters are
        // appended to whichever list is chosen.
        val defaults = if (useExtendedFilters) EXTENDED_PARTNERS else PRIMARY_PARTNERS
        val customFilters = repository.getCustomFilters()
        val rejectFilters = ArrayList<String>(defaults.size + customFilters.size)
        rejectFilters.addAll(defaults)
        rejectFilters.addAll(customFilters)

        // The branch depends on a string resource compared at runtime, so it varies with the
        // build's resources.
        val isChina = repository.context.getString(2132017663) == "tencent"

        val result = ArrayList<ApplicationInfo>()
        for (resolve in activityList) {
            val activityInfo = resolve.activityInfo
            val pkgName = activityInfo.packageName
            // An app is kept when its package matches the filters, or when the resource check
            // holds and the activity passes the extra check. A package with several matching
            // activities is added once per activity.
            val appInfo = if (repository.contains(pkgName, rejectFilters) ||
                (isChina && repository.isTencentApplication(activityInfo))
            ) {
                activityInfo.applicationInfo
            } else null
            if (appInfo != null) {
                result.add(appInfo)
            }
        }
        return result
    }
}
