/*
 * Gives the app a country code, preferring a user override kept in shared preferences and
 * otherwise the code carried by the remote config link. Reads and writes of the override run on
 * the repository's storage dispatcher. Each write is followed by an analytics snapshot and a
 * config refresh.
 */
package app.country

import app.analytics.Analytics
import app.config.RefreshReason
import app.analytics2.AnalyticsEvent
import app.remoteconfig.AppConfig
import app.services2.ComponentHolder
import kotlinx.coroutines.withContext

class CountryManager(
    private val analytics: Analytics,
    private val config: AppConfig,
    private val repository: CountryManagerRepository,
) {

    /**
     * An empty stored string counts as unset, so it falls through to the remote code, which may
     * itself be null.
     */
    suspend fun resolveCountryCode(): String? {
        val readCountryCode = readStoredCountryCode()
        if (!readCountryCode.isNullOrEmpty()) {
            return readCountryCode
        }

        return fetchCountryCode()
    }

    suspend fun fetchCountryCode(): String? {
        val link = config.getLink()
        return link?.countryCode
    }

    /**
     * Follows the same steps as resolveCountryCode, returning null when neither source has a code.
     */
    suspend fun getCountryCodeOrDefault(): String? {
        val readCountryCode = readStoredCountryCode()
        if (!readCountryCode.isNullOrEmpty()) {
            return readCountryCode
        }

        return fetchCountryCode()
    }

    /**
     * Null when no override was ever stored.
     */
    internal suspend fun readStoredCountryCode(): String? {
        return withContext(repository.storageDispatcher) {
            repository.sharedPreferences.get()
                .getString(CountryManagerRepository.COUNTRY_CODE_OVERRIDE_KEY, null)
        }
    }

    suspend fun isCountryFlagEnabled(): Boolean {
        // With no link available the flag defaults to shown.
        return config.getLink()?.showCountryCodeOverride ?: true
    }

    suspend fun setCountryCode(countryCode: String) {
            withContext(repository.storageDispatcher){
                repository.sharedPreferences.get()
                 .edit()
                 .putString(CountryManagerRepository.COUNTRY_CODE_OVERRIDE_KEY, countryCode)
                 .apply()
        }

        // Sent once the preference write is queued by apply, with the chosen code as its
        // parameter.
        analytics.sendSnapshot(
            event = AnalyticsEvent(
                groupId = "settings",
                eventId = "country-select",
                alwaysEnabled = true,
                param1 = countryCode
            )
        )

        config.requestRefresh(RefreshReason.CountryChange)
    }

    companion object {
        /** The app's country code: the user's choice when set, else the remote one. */
        @JvmStatic
        suspend fun getCountryCode(): String? = ComponentHolder.countryManager.resolveCountryCode()

        /** Stores the user's country choice in the app's country manager. */
        suspend fun setCountryCode(countryCode: String) = ComponentHolder.countryManager.setCountryCode(countryCode)
    }
}
