package app.compliance.scanner

import android.content.pm.PackageManager
import app.lifecycle2.PackageManagerCompat

class PackageExistenceCheck(
    private val repository: ComplianceScanner,
    private val packageName: String,
) {

    /**
     * Checks if a package exists on the device.
     *
     * @return true if package is installed, false otherwise
     */
    suspend fun invoke(): Boolean {
        // Any exception, including NameNotFoundException for a missing package, counts as not
        // installed. Only success matters, not the returned info.
        return runCatching {
            val packageManager = repository.context.getPackageManager()
            PackageManagerCompat.getPackageInfoCompat(
                packageManager = packageManager,
                packageName = packageName,
                flags = PackageManager.GET_ACTIVITIES,
            )
        }.isSuccess
    }
}
