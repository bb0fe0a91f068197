package ads.adapter

import app.async.AdConfig2

import app.collections.CollectionJoiner

import app.ads.model.AdSlotConfig
import app.ads.model.AdUnitConfig

import ad.adapter.callback.AdInfo

import ads.format.AdFormat

import placement.AdPlacement

abstract class AdNetworkFactory {
    abstract val adNetworkId: String?

    abstract val factoryImplementations: Set<*>?

    abstract fun createAdapter(
        adType: AdFormat, taskExecutorService: AdConfig2,
        adUnitConfig: AdUnitConfig, adSlotConfig: AdSlotConfig?,
        options: AdProcessor
    ): AdInfo?

    /**
     * Returns false when the network id or the placement set is null, or when the id does not
     * match providerName. The placement set is fetched again and checked for null before the
     * lookup.
     */
    open fun isMatchingFactory(providerName: String, placement: AdPlacement): Boolean {
        if (adNetworkId == null
            || factoryImplementations == null
            || !adNetworkId.equals(providerName, true)) {
            return false
        }
        val factoryImplementations = factoryImplementations
        return factoryImplementations != null
            && CollectionJoiner.contains(factoryImplementations, placement)
    }
}
