package app.adconfig

import app.compliance.scanner.ComplianceHook
import app.compliance.scanner.EnvironmentInfo
import i9.AdSettings

/**
 * Holds these three values together; none of them can be replaced.
 */
class AppEnvironment(
    val environmentInfo: EnvironmentInfo,
    val installedAppsProvider: ComplianceHook,
    val settings: AdSettings
) {
    /** The device environment and the installed-apps source under the names the RTB config reads. */
    val environment: EnvironmentInfo get() = environmentInfo
    val installedApps: ComplianceHook get() = installedAppsProvider
}
