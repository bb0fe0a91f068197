package app.compliance.scanner

import android.content.pm.PackageManager
import app.lifecycle2.PackageManagerCompat

class StoreBuildReader(
    private val repository: ComplianceScanner,
    private val packageName: String,
) {

    /**
     * Reads the store build meta-data value of the given package.
     *
     * @return The store build value, or null if not set or empty
     */
    suspend fun invoke(): String? {
        val packageManager = repository.context.getPackageManager()
        val info = PackageManagerCompat.getApplicationInfoCompat(
            packageManager = packageManager,
            packageName = packageName,
            flags = PackageManager.GET_META_DATA,
        )
        // Without GET_META_DATA this bundle would be null. A package with no meta-data also
        // returns null here.
        val metaData = info.metaData ?: return null

        // An empty value is treated the same as a missing one.
        return metaData.getString("com.ixtenix.felis.core.STORE_BUILD", null)
            ?.takeIf { it.isNotEmpty() }
    }
}
