package app.reporting

import app.remoteconfig.AppConfig

/**
 * Resolve the reportingId config value
 */
suspend fun AppConfig.lookupReportingId(): String? {
    // Null when the subtitle lookup returns null.
    return this.getSubtitle()?.reportingId
}
