/*
 * Chooses a build name from the package metadata first, then from the legacy activity, and
 * otherwise returns the fixed "gplay".
 */
package app.compliance.scanner

suspend fun resolveBuildName(owner: ComplianceScanner, packageName: String): String {
    val fromMetadata = owner.getBuildNameFromMetadata(packageName)
    if (fromMetadata != null) {
        return fromMetadata
    }

    val fromLegacy = owner.getBuildNameFromLegacyActivity(packageName)
    if (fromLegacy != null) {
        return fromLegacy
    }

    return "gplay"
}
