/*
 * Groups the app-list source and the dispatcher InstalledAppsCollector runs on.
 */
package app.remoteconfig

import app.compliance.scanner.ComplianceHook
import kotlinx.coroutines.CoroutineDispatcher

class InstalledAppsDeps(
    val installedAppsProvider: ComplianceHook,
    val dispatcher: CoroutineDispatcher,
)
