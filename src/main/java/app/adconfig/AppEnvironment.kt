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
)
