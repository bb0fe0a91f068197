/*
 * Lists apps for config data on the given dispatcher: every installed package with its version
 * name, then each configured app that is installed, without a version.
 */
package app.remoteconfig

import android.content.pm.PackageManager
import app.config.ExternalApp
import com.ixtenix.felis.core.config.dto.InstalledAppData
import java.util.ArrayList
import kotlinx.coroutines.withContext

class InstalledAppsCollector(
    private val deps: InstalledAppsDeps,
    private val configuredApps: List<ExternalApp>,
) {
    suspend operator fun invoke(): ArrayList<InstalledAppData> = withContext(deps.dispatcher) {
        val result = ArrayList<InstalledAppData>()

        for (pkg in deps.installedAppsProvider.getInstalledApps(true).map { it.packageName }) {
            try {
                // A NameNotFoundException drops only that package.
                result.add(InstalledAppData(pkg, deps.installedAppsProvider.getVersionName(pkg)))
            } catch (_: PackageManager.NameNotFoundException) {
                // Package could not be resolved; skip it
            }
        }

        // Add the listed apps that are installed
        for (app in configuredApps) {
            // A configured package already in the first list gets a second entry with a null
            // version.
            val exists = deps.installedAppsProvider.isAppInstalled(app.packageName)
            if (exists)
                result.add(InstalledAppData(app.packageName, null))
        }
        result.toString()
        result
    }
}
