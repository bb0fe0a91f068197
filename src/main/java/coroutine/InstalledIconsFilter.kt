/*
 * Finds the configured welcome-screen icons whose apps are not installed. It copies the downloaded
 * icon list, drops each icon whose app package exists, then keeps the configured icons still
 * present. Example: downloaded [A, B, C] with B installed leaves [A, C]; configured [C, D, A] then
 * gives [C, A], in the config's order.
 */
package coroutine

import app.compliance.scanner.ComplianceScanner
import app.compliance.scanner.PackageExistenceCheck
import app.config.WelcomeScreenIcon
import kotlinx.coroutines.withContext

class InstalledIconsFilter(private val repository: WelcomeScreenRepository) {
    suspend operator fun invoke(): List<WelcomeScreenIcon> {
        // The copy is taken while holding the list's monitor, and the filtering below reads only
        // this copy.
        val downloadedIcons = synchronized(repository.welcomeScreenIconsDownloader.downloadedGameIcons) { ArrayList(repository.welcomeScreenIconsDownloader.downloadedGameIcons) }
        val filteredIcons =
            downloadedIcons.filterNot { icon ->
                withContext(repository.installedAppsProvider.defaultDispatcher) {
                    PackageExistenceCheck(repository.installedAppsProvider as ComplianceScanner, icon.appId).invoke()
                }
            }

        val welcomeScreenConfig = repository.config.getUrl()
        var result: List<WelcomeScreenIcon> = emptyList()
        if (welcomeScreenConfig != null) {
            // A null config or a null icon list gives an empty result.
            result = welcomeScreenConfig.welcomeScreenIcons?.filter { it in filteredIcons } ?: emptyList()
        }
        return result
    }
}
