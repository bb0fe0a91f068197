package app.ixbenia.offer

import app.config.RefreshReason
import app.remoteconfig.ItemCache
import app.remoteconfig.ItemCache as RemoteConfigManager

/** Requests a config refresh after a compliance change, once the config has been fetched. */
class ComplianceChangeCoroutine(private val owner: ComplianceManager) {

    suspend fun change() {
        val result = (owner.config as RemoteConfigManager).fetchDirect()
        // A null fetch result skips the refresh; the casts throw if config has another type.
        if (result != null) {
            (owner.config as ItemCache).requestRefresh(RefreshReason.ComplianceChange)
        }
    }
}
