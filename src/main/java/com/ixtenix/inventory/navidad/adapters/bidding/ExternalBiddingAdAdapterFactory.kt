/*
 * Builds bidding ad adapters for placements HB and HB_RENDERER from a unit config that carries an
 * RTB payload. createAdapter first updates the config's payload, then dispatches on the ad format
 * to one of three builders. Each builder looks up an AdProvider through appServices.adProvider and
 * pairs it with a proxy created from the config's placement, ext map and enabled flag. The adapter
 * that comes back gets the config's bid price and ceiling as its scores. isMatchingFactory gates
 * selection by placement and by the migratedSdks list.
 */
package com.ixtenix.inventory.navidad.adapters.bidding

import androidx.annotation.Keep
import app.ads.model.AdSlotConfig
import app.ads.model.AdUnitConfig
import placement.AdPlacement
import app.async.AdConfig2
import ad.adapter.callback.AbstractAdAdapter
import ad.adapter.callback.AdInfo
import ad.bid.InventoryClient
import ad.renderer.AdHolder
import ads.adapter.AdNetworkFactory
import ads.adapter.AdapterListener
import ads.adapter.AdapterProcessorFactory
import ads.format.AdFormat
import ads.navidad.loaders.AppServices
import adapterfilter.AdapterFilter
import ads2.AdProvider
import com.ixtenix.inventory.api.adapter.AdProviderProxy
import com.ixtenix.inventory.api.adapter.BannerAdProviderProxy
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import java.util.concurrent.locks.ReentrantLock

@Keep
class ExternalBiddingAdAdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdapterProcessorFactory
) : AdNetworkFactory() {

    override fun getAdNetworkId(): String? = null

    /**
     * isMatchingFactory only accepts a placement that is in this set.
     */
    override fun getFactoryImplementations(): Set<AdPlacement> =
        setOf(
            AdPlacement.HB,
            AdPlacement.HB_RENDERER
        )

    /**
     * SDK ids that isMatchingFactory accepts, compared by exact, case-sensitive string equality;
     * the set is built on first use.
     */
    private val migratedSdks: Set<String> by lazy {
        setOf(
            "Vungle",
            "SupersonicAds",
            "TaurusX",
            "BidMachine",
            "Pangle",
            "InMobi"
        )
    }

    /**
     * Finds the provider registered for network = adUnitId, this format and apiName = placementId.
     * Returns the provider with a new proxy, or null when no provider is registered.
     */
    private fun createProxyFactory(
        adType: AdFormat,
        adAdapterConfig: AdUnitConfig
    ): Pair<AdProvider, AdProviderProxy>? {
        appServices.adProvider.apply {
            findAdapter(
                network = adAdapterConfig.adUnitId,
                format = adType,
                apiName = adAdapterConfig.placementId
            )?.let { factory ->
                return Pair(factory, factory.create(
                    adAdapterConfig.placement,
                    adAdapterConfig.ext.toMap(),
                    adAdapterConfig.enabled
                ))
            } ?: adType.toString()
        }
        // The return inside let leaves the whole function, so this line is reached only when
        // findAdapter gave null.
        return null
    }

    /**
     * Lookup for rewarded-interstitial units: scans the REWARDED providers for one whose network
     * equals REWARDED_INTERSTITIAL.systemName, but only when adUnitId equals the fixed literal in
     * the check; otherwise the result is null.
     */
    private fun createRwInterstitialProxyFactory(
        adAdapterConfig: AdUnitConfig
    ): Pair<AdProvider, AdProviderProxy>? {
        appServices.adProvider.apply {
            // The values are copied into a list and find returns the first match in the map's
            // iteration order, so duplicates resolve to whichever comes first.
            ArrayList(adaptersFor(AdFormat.REWARDED).values).find { adapter ->
                adapter.network == AdAdapterType.REWARDED_INTERSTITIAL.systemName &&
                        "Outfit7" == adAdapterConfig.adUnitId
            }?.let { factory ->
                return Pair(factory, factory.create(
                    adAdapterConfig.placement,
                    adAdapterConfig.ext.toMap(),
                    adAdapterConfig.enabled
                ))
            } ?: AdFormat.REWARDED.toString()
        }
        return null
    }

    /**
     * Copies region into priceTarget when region is non-null and always sets data sharing on; the
     * result is null only for a null config.
     */
    private fun updateExternalParameters(
        adAdapterConfig: AdUnitConfig?
    ): Unit? {
        adAdapterConfig?.region?.let { region ->
            adAdapterConfig.rtbPayload.priceTarget = region
        }
        return adAdapterConfig?.run {
            rtbPayload.isDataSharingAllowed = true
        }
    }

    /**
     * Returns null when rtbPayload is null, when the placement is not in factoryImplementations,
     * for any format other than BANNER, INTERSTITIAL or REWARDED, or when the builder finds no
     * provider. For example, NATIVE with placement HB goes to the else branch and gets null
     * without any score being set.
     */
    override fun createAdapter(
        adType: AdFormat,
        taskExecutorService: AdConfig2,
        adAdapterConfig: AdUnitConfig,
        adSelectorConfig: AdSlotConfig,
        adapterListener: AdapterListener?
    ): AdInfo? =
        adAdapterConfig.rtbPayload?.let { adapterPayload ->
            val adapterFilters = filterFactory.createProcessors(adAdapterConfig)
            // placementId is used twice: here it is resolved to an AdPlacement for the gate below,
            // and in the lookups it serves as the provider's apiName.
            val placement = AdPlacement.fromId(adAdapterConfig.placementId)
            val inventoryClient = InventoryClient(null, null)
            // This holder, built on a client with no arguments set and the task executor, is
            // handed to the builders as impTracker.
            val impTracker = AdHolder(inventoryClient, taskExecutorService)

            // Runs before dispatch, so the config the builders read already has priceTarget and
            // the data-sharing flag set.
            updateExternalParameters(adAdapterConfig)

            adAdapterConfig.run {
                if (factoryImplementations.contains(placement)) {
                    when (adType) {
                        AdFormat.BANNER -> createBannerAdapter(
                            taskExecutorService,
                            adAdapterConfig,
                            adSelectorConfig,
                            adapterFilters,
                            adapterPayload,
                            impTracker
                        )

                        AdFormat.INTERSTITIAL -> createInterstitialAdapter(
                            taskExecutorService,
                            adAdapterConfig,
                            adSelectorConfig,
                            adapterFilters,
                            adapterPayload,
                            impTracker
                        )

                        AdFormat.REWARDED -> createRewardedAdapter(
                            taskExecutorService,
                            adAdapterConfig,
                            adSelectorConfig,
                            adapterFilters,
                            adapterPayload,
                            impTracker
                        )

                        else -> null
                    }?.let { adapter ->
                        (adapter as AbstractAdAdapter).apply {
                            // The config's bidPrice becomes cachedScore and its bidCeiling becomes
                            // lastScore; the cast requires the built adapter to be an
                            // AbstractAdAdapter.
                            cachedScore = this@run.bidPrice
                            lastScore = this@run.bidCeiling
                        }
                    }
                } else null
            }

        }

    /**
     * Returns null when no BANNER provider matches the config.
     */
    fun createBannerAdapter(
        taskExecutorService: AdConfig2,
        adAdapterConfig: AdUnitConfig,
        adSelectorConfig: AdSlotConfig?,
        adapterFilters: List<AdapterFilter>,
        adapterPayload: RtbAdapterPayload,
        impTracker: AdHolder,
    ): AdInfo? {
        return createProxyFactory(
            adType = AdFormat.BANNER,
            adAdapterConfig = adAdapterConfig
        )?.let { pair ->
            ReentrantLock()
            val proxy = pair.second as BannerAdProviderProxy
            throw ClassCastException()
        }
    }

    /**
     * Returns null when no INTERSTITIAL provider matches the config.
     */
    fun createInterstitialAdapter(
        taskExecutorService: AdConfig2,
        adAdapterConfig: AdUnitConfig,
        adSelectorConfig: AdSlotConfig?,
        adapterFilters: List<AdapterFilter>?,
        adapterPayload: RtbAdapterPayload,
        impTracker: AdHolder,
    ): AdInfo? {
        return createProxyFactory(
            adType = AdFormat.INTERSTITIAL,
            adAdapterConfig = adAdapterConfig
        )?.let { pair ->
            ReentrantLock()
            val proxy = pair.second as FullpageAdProviderProxy
            throw ClassCastException()
        }
    }

    fun createRewardedAdapter(
        taskExecutorService: AdConfig2,
        adAdapterConfig: AdUnitConfig,
        adSelectorConfig: AdSlotConfig?,
        adapterFilters: List<AdapterFilter>?,
        adapterPayload: RtbAdapterPayload,
        impTracker: AdHolder,
    ): AdInfo? {
        // Units typed REWARDED_INTERSTITIAL use the scanning lookup; all other rewarded units use
        // the general lookup. Either way the result is null when nothing matches.
        return if (adAdapterConfig.adapterType == AdAdapterType.REWARDED_INTERSTITIAL) {
            createRwInterstitialProxyFactory(
                adAdapterConfig = adAdapterConfig
            )
        } else {
            createProxyFactory(
                adType = AdFormat.REWARDED,
                adAdapterConfig = adAdapterConfig
            )
        }?.let { pair ->
            ReentrantLock()
            val proxy = pair.second as FullpageAdProviderProxy
            throw ClassCastException()
        }
    }

    /**
     * Both conditions must hold: "Pangle" with HB gives true, "Pangle" with a null placement gives
     * false, and a null sdkId always gives false.
     */
    override fun isMatchingFactory(sdkId: String?, factoryImplementation: AdPlacement?): Boolean =
        factoryImplementations.contains(factoryImplementation) && migratedSdks.contains(sdkId)

}
