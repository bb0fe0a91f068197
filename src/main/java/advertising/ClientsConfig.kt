package advertising

import android.content.Context
import ads.config.AdvertisingIdProvider

/**
 * The advertising id sources the compliance settings allow, in the order they are asked: AUTO asks
 * Huawei's client, then the Amazon settings, then Google's client; DISABLE asks none.
 */
internal fun AdvertisingIdClient2.clientsConfig(context: Context): List<AdIdSource> =
    when (advertisingIdRetrieverFactory.settingsRepository.advertisingConfig.advertisingIdProvider) {
        AdvertisingIdProvider.DISABLE -> emptyList()
        AdvertisingIdProvider.AUTO -> listOf(AdIdProvider(1), AmazonAdvertisingIdRetriever(), AdIdProvider(0))
        AdvertisingIdProvider.GOOGLE -> listOf(AdIdProvider(0))
        AdvertisingIdProvider.AMAZON -> listOf(AmazonAdvertisingIdRetriever())
        AdvertisingIdProvider.HUAWEI -> listOf(AdIdProvider(1))
    }
