package app.ixbenia.offer

import app.config.ConfigBase
import app.config.OptionalConfig
import app.remoteconfig.ItemCache as RemoteConfigManager

/** Resolves the country code for a config; an optional config is fetched first and stops here when nothing comes back. */
class ConsentCheckCoroutine(
    private val state: ConfigBase,
    private val owner: ComplianceManager
) {

    suspend fun check() {
        val current = state
        when (current) {
            is OptionalConfig -> {
                // Only optional configs wait on a fetch; a null result ends the check without
                // resolving.
                val result = (owner.config as RemoteConfigManager).fetchDirect()
                if (result == null) {
                    return
                }
            }

            else -> Unit
        }
        // Null makes resolveCountryCode fall back to the country manager's code.
        owner.resolveCountryCode(null)
    }
}
