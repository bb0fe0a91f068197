/*
 * Builds an ad adapter for one ad unit and picks the adapter class by ad format. createAdapter
 * changes the unit's bid payload and creates request processors. It then hands off to
 * createBannerAdapter, createInterstitialAdapter or the rewarded branch. Each of these gets an
 * (AdProvider, AdLoader) pair from createProxyFactory, which looks the unit up in the app's
 * provider registry. A unit with no registered provider yields null rather than an error. Any
 * adapter that is built gets the unit's bid price and ceiling stored as its scores before it is
 * returned.
 */
package app.ads11

import U9.AbstractAdAdapter
import U9.AdInfo
import V9.AdEventTracker
import Y9.AdConfig2
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import ads.adapter.AdNetworkFactory
import ads.adapter.AdapterOptions
import ads.adapter.AdapterProcessorFactory
import ads2.AdLoader
import ads2.AdProvider
import ads2.BannerAd
import ads2.InterstitialAd2
import java.util.concurrent.locks.ReentrantLock
import ads.format.AdFormat
import ads.navidad.loaders.AppServices
import placement.AdPlacement
import app.ads.model.AdSlotConfig
import app.ads.model.AdUnitConfig
import app.adconfig.AdapterRegistry

/**
 * Reports no network id and no placements, and isMatchingFactory returns false for every input;
 * the provider lookup happens on each createAdapter call through appServices.adProvider.
 */
class AdAdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdapterProcessorFactory,
) : AdNetworkFactory() {
    override fun getAdNetworkId(): String? = null
    override fun getFactoryImplementations(): Set<AdPlacement> = HashSet()

    override fun isMatchingFactory(networkId: String, placement: AdPlacement): Boolean = false

    override fun createAdapter(
        adType: AdFormat,
        taskExecutorService: AdConfig2,
        adUnitConfig: AdUnitConfig,
        adSlotConfig: AdSlotConfig?,
        options: AdapterOptions,
    ): AdInfo? {
        // The processors are created once per call, and the same list goes to whichever adapter is
        // built.
        val requestFilters = filterFactory.createProcessors(adUnitConfig)

        // The unit config is changed in place, so the caller's object keeps these values:
        // priceTarget takes the region only when one is set, and data sharing is switched on for
        // every call.
        adUnitConfig.region?.let { region -> adUnitConfig.rtbPayload.priceTarget = region }
        adUnitConfig.rtbPayload.isDataSharingAllowed = true

        val adapter: AdInfo? =
            when (adType) {
                // A plain banner passes no format, and only that lets createBannerAdapter try a
                // preloaded banner; the other banner-shaped formats pass their own format and
                // always use the loader from createProxyFactory.
                AdFormat.BANNER ->
                    createBannerAdapter(
                        taskExecutorService,
                        adUnitConfig,
                        adSlotConfig,
                        requestFilters,
                    )

                AdFormat.DREAM_BUBBLE ->
                    createBannerAdapter(
                        taskExecutorService,
                        adUnitConfig,
                        adSlotConfig,
                        requestFilters,
                        AdFormat.DREAM_BUBBLE,
                    )

                // Each interstitial-shaped format becomes a RewardedAdAdapter; only the format
                // used for the provider lookup differs.
                AdFormat.INTERSTITIAL ->
                    createInterstitialAdapter(
                        taskExecutorService,
                        adUnitConfig,
                        adSlotConfig,
                        requestFilters,
                    )

                AdFormat.AUTO_NEWS ->
                    createInterstitialAdapter(
                        taskExecutorService,
                        adUnitConfig,
                        adSlotConfig,
                        requestFilters,
                        AdFormat.AUTO_NEWS,
                    )

                AdFormat.MANUAL_NEWS ->
                    createInterstitialAdapter(
                        taskExecutorService,
                        adUnitConfig,
                        adSlotConfig,
                        requestFilters,
                        AdFormat.MANUAL_NEWS,
                    )

                // Units of the rewarded-interstitial adapter type skip the id-based lookup and
                // pick from the registry's rewarded adapters instead, while the other rewarded
                // units use createProxyFactory; a null pair makes the whole branch yield null.
                AdFormat.REWARDED -> {
                    var pair: Pair<AdProvider, AdLoader?>?
                    if (adUnitConfig.adapterType == AdAdapterType.REWARDED_INTERSTITIAL) {
                        val provider = appServices.adProvider
                        val rewardedAdapters =
                            (provider as AdapterRegistry).adaptersFor(
                                AdFormat.REWARDED,
                            )
                        // The first adapter whose network equals the rewarded-interstitial system
                        // name is taken, but only when the unit's ad unit id equals the fixed
                        // literal; for any other id nothing matches and the branch yields null.
                        val rewardedInterstitialAdapter =
                            ArrayList(rewardedAdapters.values).firstOrNull {
                                it.network == AdAdapterType.REWARDED_INTERSTITIAL.systemName &&
                                    "Outfit7" == adUnitConfig.adUnitId
                            }
                        if (rewardedInterstitialAdapter != null) {
                            val sdkProvider = rewardedInterstitialAdapter
                            val extras = adUnitConfig.placement
                            val rtbData = adUnitConfig.ext.toMap()
                            val enabled = adUnitConfig.enabled
                            pair =
                                Pair(sdkProvider, sdkProvider.create(extras, rtbData, enabled))
                        } else {
                            AdFormat.REWARDED.toString()
                            pair = null
                        }
                    } else {
                        pair = createProxyFactory(AdFormat.REWARDED, adUnitConfig)
                    }
                    pair?.let {
                        val provider = it.first
                        val isReady = provider.isReady
                        // With no unit priority the slot height is used, and adSlotConfig must
                        // then be non-null or the !! throws.
                        val priority = adUnitConfig.priority ?: adSlotConfig!!.height
                        val tracker = AdEventTracker(appServices)
                        // The loader from the pair must be an InterstitialAd2, or the cast in the
                        // last argument throws.
                        InterstitialAdAdapter(
                            adUnitConfig,
                            isReady,
                            priority,
                            requestFilters,
                            appServices,
                            taskExecutorService,
                            tracker,
                            it.second as InterstitialAd2,
                        )
                    }
                }

                AdFormat.NATIVE ->
                    createProxyFactory(AdFormat.NATIVE, adUnitConfig)?.let {
                        ReentrantLock()
                        if (it.second == null) {
                            throw NullPointerException(
                                "null cannot be cast to non-null type com.ixtenix.inventory.api.adapter.NativeAdProviderProxy",
                            )
                        }
                        throw ClassCastException()
                    }

                // An MREC is a banner-type ad shown in a banner container (MrecAdContainerChoreographer).
                AdFormat.MREC ->
                    createBannerAdapter(
                        taskExecutorService,
                        adUnitConfig,
                        adSlotConfig,
                        requestFilters,
                        AdFormat.MREC,
                    )

                AdFormat.SPLASH ->
                    createProxyFactory(AdFormat.SPLASH, adUnitConfig)?.let {
                        ReentrantLock()
                        if (it.second == null) {
                            throw NullPointerException(
                                "null cannot be cast to non-null type com.ixtenix.inventory.api.adapter.SplashAdProviderProxy",
                            )
                        }
                        throw ClassCastException()
                    }

                else -> null
            }

        // Every non-null result is treated as an AbstractAdAdapter and seeded from the config,
        // with cachedScore taken from bidPrice and lastScore from bidCeiling.
        if (adapter != null) {
            val abstractAdapter = adapter as AbstractAdAdapter
            abstractAdapter.cachedScore = adUnitConfig.bidPrice
            abstractAdapter.lastScore = adUnitConfig.bidCeiling
        }

        return adapter
    }

    /**
     * Fills each setting from the unit config, then the slot config, then a default. For example,
     * take a unit with no priority, timeoutMs 3 and no retryLimit, and a slot of height 50,
     * minCount 5 and maxCount 2: it gives priority 50, minCount 3 and maxCount 2. With no slot the
     * missing values fall to 0, 1 and 1.
     */
    fun createBannerAdapter(
        taskExecutorService: AdConfig2,
        adAdapterConfig: AdUnitConfig,
        adSlotConfig: AdSlotConfig?,
        adapterFilters: List<*>,
        adType: AdFormat? = null,
    ): NetworkAdAdapter? {
        // With no registered provider, null goes back to createAdapter, which returns it
        // unchanged.
        val pair = createProxyFactory(adType ?: AdFormat.BANNER, adAdapterConfig) ?: return null
        val provider = pair.first
        val isReady = provider.isReady
        val priority = adAdapterConfig.priority ?: adSlotConfig?.height ?: 0
        val minCount = adAdapterConfig.timeoutMs ?: adSlotConfig?.minCount ?: 1
        val maxCount = adAdapterConfig.retryLimit ?: adSlotConfig?.maxCount ?: 1
        val tracker = AdEventTracker(appServices)
        // For a plain banner (adType null), a banner taken from BannerPreloader by unit id,
        // network name and placement id replaces the loader that createProxyFactory has already
        // created. For other formats, or when take gives null, pair.second is used. The chosen
        // object must be a BannerAd or the cast throws.
        return NetworkAdAdapter(
            adAdapterConfig,
            isReady,
            priority,
            minCount,
            maxCount,
            adapterFilters,
            appServices,
            taskExecutorService,
            tracker,
            ((if (adType == null) banner.BannerPreloader.take(adAdapterConfig.adUnitId, adAdapterConfig.networkName, adAdapterConfig.placementId) else null) ?: pair.second) as BannerAd,
        )
    }

    /**
     * Uses the same provider lookup as createBannerAdapter but builds a RewardedAdAdapter;
     * priority stays null when neither the unit nor the slot supplies one, and the filter list may
     * be null.
     */
    fun createInterstitialAdapter(
        taskExecutorService: AdConfig2,
        adAdapterConfig: AdUnitConfig,
        adSlotConfig: AdSlotConfig?,
        adapterFilters: List<*>?,
        adType: AdFormat? = null,
    ): RewardedAdAdapter? {
        val pair = createProxyFactory(adType ?: AdFormat.INTERSTITIAL, adAdapterConfig) ?: return null
        val provider = pair.first
        val isReady = provider.isReady
        val priority = adAdapterConfig.priority ?: adSlotConfig?.height
        val tracker = AdEventTracker(appServices)
        return RewardedAdAdapter(
            adAdapterConfig,
            isReady,
            priority,
            adapterFilters,
            appServices,
            taskExecutorService,
            tracker,
            pair.second as InterstitialAd2,
        )
    }

    /**
     * Finds the provider registered for this unit id, format and placement id, then asks it for a
     * loader from the placement, ext and enabled flag. Returns null when no provider is found, and
     * the loader half of the pair may itself be null.
     */
    fun createProxyFactory(
        adType: AdFormat,
        adUnitConfig: AdUnitConfig,
    ): Pair<AdProvider, AdLoader?>? {
        val provider = appServices.adProvider
        val sdkProvider =
            (provider as AdapterRegistry).findAdapter(
                adUnitConfig.adUnitId,
                adType,
                adUnitConfig.placementId,
            ) ?: run {
                adType.toString()
                return null
            }
        val extras = adUnitConfig.placement
        val rtbData = adUnitConfig.ext.toMap()
        val enabled = adUnitConfig.enabled
        return Pair(sdkProvider, sdkProvider.create(extras, rtbData, enabled))
    }
}
