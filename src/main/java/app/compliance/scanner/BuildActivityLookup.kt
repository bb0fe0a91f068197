package app.compliance.scanner

import android.content.pm.PackageManager
import app.lifecycle2.PackageManagerCompat

class BuildActivityLookup(
    private val repository: ComplianceScanner,
    private val packageName: String,
) {

    /**
     * Finds the build name declared by an activity of the given package, taken from the part of the activity
     * class name that follows the build prefix.
     *
     * @return The build name, or null if no such activity is declared
     */
    suspend fun invoke(): String? {
        val packageManager = repository.context.getPackageManager()
        val info = PackageManagerCompat.getPackageInfoCompat(
            packageManager = packageManager,
            packageName = packageName,
            flags = PackageManager.GET_ACTIVITIES,
        )
        // The first activity returned with the prefix wins. Null activities give null. replace
        // removes every occurrence of the prefix, not only the leading one.
        return info.activities
            ?.find { it.name.startsWith("com.ixtenix.identify.build.") }
            ?.name
            ?.replace("com.ixtenix.identify.build.", "")
    }
}
