package ad.selection

import ad.adapter.callback.AdInfo
import ads.adapter.AdapterConfigs
import ads.adapter.HybridMediationConfig
import ads.adapter.RtbAdStorageRegistry
import ads.bidding.AdLoader
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import placement.AdPlacement
import storage.AdPlacementConfig

/**
 * The selectors an ad unit can run, built once for the graph from the units' storages, the
 * mediation modules and the adapter configs.
 */
class SelectorFactories(
    val storages: Any?,
    val modules: Any?,
    val adapterConfigs: Any?,
) {
    /**
     * The selector of one selector config of [adUnit] (the [index]th): the hybrid mediation over the
     * config's adapters, which reports and purges the unit's bid storage (the storages' registry's
     * storage of the unit) after each selection. (guess: the config's mediation blocks are not run)
     */
    fun create(adUnit: AdUnits, index: Int): RequestExecution {
        val registry = storages as RtbAdStorageRegistry
        return HybridMediationConfig(bidStorage(registry, adUnit), null, index, registry.factorySelector, registry.notificationTracker)
    }

    /**
     * The processor that loads [adapter] for [adUnit], by the processor type of the adapter's
     * implementation (guess): the header-bidding loader, bidder and renderer are the HEADER_BIDDING,
     * RTB and BIDDING processors, every other implementation the DEFAULT one.
     */
    fun createLoader(placement: AdPlacement, adUnit: AdUnits, adapter: AdInfo, config: AdConfig2): AdLoader? {
        val type = when (placement) {
            AdPlacement.HB -> AdLoader.Processor.HEADER_BIDDING
            AdPlacement.HB_LOADER -> AdLoader.Processor.RTB
            AdPlacement.HB_RENDERER -> AdLoader.Processor.BIDDING
            else -> AdLoader.Processor.DEFAULT
        }
        return (adapterConfigs as AdapterConfigs).createAdapter(type, adUnit, adapter, config)
    }

    private fun bidStorage(registry: RtbAdStorageRegistry, adUnit: AdUnits): AdPlacementConfig = when (adUnit) {
        AdUnits.DEFAULT_BANNER -> registry.banner
        AdUnits.DEFAULT_INTERSTITIAL -> registry.interstitial
        AdUnits.DEFAULT_REWARDED -> registry.rewarded
        AdUnits.DEFAULT_NATIVE -> registry.nativeAd
        AdUnits.DEFAULT_SPLASH -> registry.splash
        AdUnits.HOT_SPLASH -> registry.hotSplash
        AdUnits.DEFAULT_AUTO_NEWS -> registry.autoNews
        AdUnits.DEFAULT_MANUAL_NEWS -> registry.talbeVio
        AdUnits.DEFAULT_DREAM_BUBBLE -> registry.dreamBubble
        AdUnits.ADJUSTABLE_BANNER -> registry.adjustableBanner
        AdUnits.TTFTV_MREC -> registry.mrec
        AdUnits.DEFAULT_GAME_WALL_GRID -> registry.ixbeNia
    }
}
