package app.ixbenia.offer

import app.remoteconfig.ItemCache as RemoteConfigManager

/** Resolves the country code, falling back to the stored one when nothing was fetched. */
class CountryCheckCoroutine(private val manager: ComplianceManager) {

    suspend fun check() {
        val result = (manager.config as RemoteConfigManager).fetchDirect()
        // Nothing fetched, so fall back to the stored consent country; resolving is skipped when
        // that is null too.
        if (result == null) {
            val cached = manager.compliance.getConsent().getCountryCode()
            if (cached != null) {
                manager.resolveCountryCode(cached)
            }
        } else {
            // Null makes resolveCountryCode use the country manager's code.
            manager.resolveCountryCode(null)
        }
    }
}
