package advertising

import ads.config.AdvertisingIdProvider
import android.content.Context
import compliance.state.ComplianceSettingsRepository

/**
 * Holds settingsRepository, whose advertising id provider setting picks the stores that are asked
 * for the id.
 */
class AdvertisingIdRetrieverFactory(val settingsRepository: ComplianceSettingsRepository) {

    /** The stores to ask, in order: none when disabled, all of them (Google first) on AUTO. */
    fun clientsConfig(context: Context): List<AdIdSource> =
        when (settingsRepository.advertisingConfig.advertisingIdProvider) {
            AdvertisingIdProvider.DISABLE -> emptyList()
            AdvertisingIdProvider.GOOGLE -> listOf(AdIdProvider(0))
            AdvertisingIdProvider.HUAWEI -> listOf(AdIdProvider(1))
            AdvertisingIdProvider.AMAZON -> listOf(AmazonAdvertisingIdRetriever())
            AdvertisingIdProvider.AUTO -> listOf(AdIdProvider(0), AdIdProvider(1), AmazonAdvertisingIdRetriever())
        }
}
