package advertising

import ads.config.AdvertisingIdProvider
import android.content.Context

/** One store's advertising id, or null where that store's library is absent. */
interface AdIdSource {
    suspend fun retrieve(context: Context): AdvertisingIdInfo?
}

/** The advertising id sources that the SDK's settings select, in the order they are asked. */
internal fun AdvertisingIdClient2.clientsConfig(context: Context): List<AdIdSource> =
    when (advertisingIdRetrieverFactory.settingsRepository.advertisingConfig.advertisingIdProvider) {
        AdvertisingIdProvider.DISABLE -> emptyList()
        AdvertisingIdProvider.GOOGLE -> listOf(AdIdProvider(0))
        AdvertisingIdProvider.HUAWEI -> listOf(AdIdProvider(1))
        AdvertisingIdProvider.AMAZON -> listOf(AmazonAdvertisingIdRetriever())
        AdvertisingIdProvider.AUTO -> listOf(AdIdProvider(0), AdIdProvider(1), AmazonAdvertisingIdRetriever())
    }
