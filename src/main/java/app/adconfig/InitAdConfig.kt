/*
 * Loads any saved ad config from disk on the IO dispatcher, then has the owner fetch a config.
 */
package app.adconfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitAdConfig(
    private val owner: ConfigManager
) {

    suspend operator fun invoke() {
        // The cast throws unless the owner's persistence service is an AdConfigManager.
        val persistence = owner.persistenceService as AdConfigManager
        withContext(Dispatchers.IO) {
            LoadAdConfigFromFile(persistence)()
        }
        owner.fetchConfig()
    }

}
