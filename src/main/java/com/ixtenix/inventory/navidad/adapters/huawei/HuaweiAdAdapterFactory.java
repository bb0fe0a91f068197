/*
 * Builds HMS ads SDK adapters for the network id "HuaweiGlobal". createAdapter asks the filter
 * factory for the unit's processors, picks a builder by the ad format's ordinal, and stamps the
 * unit's bid ceiling on any adapter it made. Each builder resolves priority from the unit config
 * and falls back to the slot config. The banner, interstitial, native and rewarded builders also
 * wire a fresh event tracker, the initializer and request-options singletons, placement data
 * parsed from the unit extras, and a new RSA signature verifier. The China subclass overrides
 * getAdNetworkId, getFactoryImplementations and the banner builder.
 */
package com.ixtenix.inventory.navidad.adapters.huawei;

import java.util.HashSet;

import app.dispatch.DispatchHandler;

import ad.adapter.callback.AbstractAdAdapter;

import app.async.AdConfig2;

import androidx.annotation.Keep;

import ads.adapter.AdNetworkFactory;
import ads.adapter.AdapterProcessorFactory;
import ads.adapter.AdProcessor;

import ads.navidad.loaders.AppServices;

import adapterfilter.AdapterFilter;

import ads.format.AdFormat;

import ad.adapter.callback.AdInfo;

import app.ads.model.AdUnitConfig;
import app.ads.model.AdSlotConfig;

import placement.AdPlacement;

import app.ads.huawei.ExSplashAd;
import app.ads.huawei.HuaweiAdsInitializer;
import app.ads.huawei.HuaweiAdListener;
import app.ads.huawei.HuaweiRewardLoadListener;
import app.ads.huawei.HuaweiRewardStatusListener;
import app.ads.huawei.RequestOptionsHelper;

import app.navidad.events.AdEventTracker;

import app.signature.RsaSignatureVerifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class HuaweiAdAdapterFactory extends AdNetworkFactory {
    /**
     * Produces the per-unit filters handed to every adapter built here.
     */
    private final AdapterProcessorFactory filterFactory;
    /**
     * Shared services passed to every adapter and to every new AdEventTracker this class creates.
     */
    private final AppServices appServices;

    public HuaweiAdAdapterFactory(AppServices appServices, final AdapterProcessorFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public String getAdNetworkId() {
        // Identifier this factory registers under; the China subclass returns "Huawei" instead.
        return "HuaweiGlobal";
    }

    @Override
    public Set<AdPlacement> getFactoryImplementations() {
        // A new mutable set is built on each call, so a subclass can add placements without
        // affecting other results.
        HashSet<AdPlacement> placements = new HashSet<>();
        placements.add(AdPlacement.DEFAULT);
        return placements;
    }

    @Override
    public AdInfo createAdapter(AdFormat adFormat, final AdConfig2 config, final AdUnitConfig network,
            final AdSlotConfig placement, final AdProcessor onComplete) {
        // Filters are built before the format is checked, so they are created even when no builder
        // matches.
        final ArrayList<AdapterFilter> processors = filterFactory.createProcessors(network);

        AdInfo adInfo = null;
        // dispatched by the ordinal of the ad format
        switch (adFormat.ordinal()) {
            case 0:
                adInfo = createBannerAdapter(config, network, placement, processors, onComplete);
                break;
            case 1:
                adInfo = createInterstitialAdapter(config, network, placement, processors, onComplete);
                break;
            case 2:
                adInfo = createRewardedAdapter(config, network, placement, processors, onComplete);
                break;
            case 3:
                adInfo = createNativeAdapter(config, network, placement, processors, onComplete);
                break;
            case 5:
                adInfo = createSplashAdapter(config, network, placement, processors, onComplete);
                break;
            default:
                break;
        }

        // Every builder's result must be an AbstractAdAdapter, or this cast throws
        // ClassCastException. The unit's bid ceiling is stored as the adapter's lastScore.
        if (adInfo != null) {
            ((AbstractAdAdapter) adInfo).lastScore = network.bidCeiling;
        }

        return adInfo;
    }

    /**
     * Unlike the other builders here, this one resolves timeout and retry limit and turns the RTB
     * payload into HuaweiPayloadData. Each null unit value falls back to a slot field: priority to
     * height, timeout to minCount, retries to maxCount.
     */
    public AdInfo createBannerAdapter(final AdConfig2 config, final AdUnitConfig adUnitConfig, final AdSlotConfig placement,
            final List<AdapterFilter> filters, final AdProcessor onComplete) {
        final String adNetworkName = adUnitConfig.networkName;
        final Integer priority = adUnitConfig.priority;
        // Example: unit priority null and slot height 3 give priority 3, while unit priority 7
        // gives 7 whatever the slot says.
        final int finalPriority = priority != null ? priority : placement.height;
        final Integer timeout = adUnitConfig.timeoutMs;
        final int finalTimeout = timeout != null ? timeout : placement.minCount;
        final Integer retryAttempts = adUnitConfig.retryLimit;
        final int finalRetryAttempts = retryAttempts != null ? retryAttempts : placement.maxCount;
        final Map<String, Object> payload = adUnitConfig.rtbPayload.toMap();
        AdEventTracker eventTracker = new AdEventTracker(appServices);
        HuaweiAdsInitializer initializer = HuaweiAdsInitializer.getInstance();
        RequestOptionsHelper optionsHelper = RequestOptionsHelper.getInstance();

        HuaweiBannerAdapter bannerAdapter = new HuaweiBannerAdapter(adNetworkName, adUnitConfig.adUnitId, adUnitConfig.enabled,
                finalPriority, finalTimeout, finalRetryAttempts, filters,
                appServices, config, eventTracker, adUnitConfig.getBidFloorValue());

        // The shared listener gets the adapter and selector 0; the interstitial and native
        // builders pass 1 and 2.
        bannerAdapter.adListener = new HuaweiAdListener(bannerAdapter, 0);
        bannerAdapter.initializer = initializer;
        bannerAdapter.requestOptionsHelper = optionsHelper;
        // Supplies the placement id that the banner's show() sets on the SDK view.
        HuaweiPlacementData placementData = HuaweiPlacementData.Companion.fromMap(adUnitConfig.extras);
        bannerAdapter.placementData = placementData;
        bannerAdapter.signatureVerifier = new RsaSignatureVerifier();
        // Read later by getShowMode to decide whether adaptive banners are disabled for this unit.
        HuaweiPayloadData payloadData = HuaweiPayloadData.Companion.fromMap(payload);
        bannerAdapter.payloadData = payloadData;
        return bannerAdapter;
    }

    /**
     * Resolves only priority, with the slot height as fallback, then wires listener selector 1,
     * the two singletons, placement data and a verifier.
     */
    public AdInfo createInterstitialAdapter(final AdConfig2 config, final AdUnitConfig adUnitConfig, final AdSlotConfig placement,
            final List<AdapterFilter> filters, final AdProcessor onComplete) {
        final String adNetworkName = adUnitConfig.networkName;
        final Integer priority = adUnitConfig.priority;
        final int finalPriority = priority != null ? priority : placement.height;
        adUnitConfig.rtbPayload.toMap();
        AdEventTracker eventTracker = new AdEventTracker(appServices);
        HuaweiAdsInitializer initializer = HuaweiAdsInitializer.getInstance();
        RequestOptionsHelper optionsHelper = RequestOptionsHelper.getInstance();

        HuaweiInterstitialAdapter interstitialAdapter = new HuaweiInterstitialAdapter(adNetworkName, adUnitConfig.adUnitId,
                adUnitConfig.enabled, finalPriority, filters,
                appServices, config, eventTracker, adUnitConfig.getBidFloorValue());
        interstitialAdapter.adListener = new HuaweiAdListener(interstitialAdapter, 1);
        interstitialAdapter.initializer = initializer;
        interstitialAdapter.requestOptionsHelper = optionsHelper;
        interstitialAdapter.placementData = HuaweiPlacementData.Companion.fromMap(adUnitConfig.extras);
        interstitialAdapter.signatureVerifier = new RsaSignatureVerifier();

        return interstitialAdapter;
    }

    /**
     * Built like the interstitial, but it also turns off reload on the adapter's request options
     * and adds a native-loaded dispatcher with selector 25, which show() hands to the SDK loader.
     */
    public AdInfo createNativeAdapter(final AdConfig2 config, final AdUnitConfig adUnitConfig, final AdSlotConfig placement,
            final List<AdapterFilter> filters, final AdProcessor onComplete) {
        final String adNetworkName = adUnitConfig.networkName;
        final Integer priority = adUnitConfig.priority;
        final int finalPriority = priority != null ? priority : placement.height;
        adUnitConfig.rtbPayload.toMap();
        AdEventTracker eventTracker = new AdEventTracker(appServices);
        HuaweiAdsInitializer initializer = HuaweiAdsInitializer.getInstance();
        RequestOptionsHelper optionsHelper = RequestOptionsHelper.getInstance();

        HuaweiNativeAdapter nativeAdapter = new HuaweiNativeAdapter(adNetworkName, adUnitConfig.adUnitId,
                adUnitConfig.enabled, finalPriority, filters,
                appServices, config, eventTracker, adUnitConfig.getBidFloorValue());
        // Reload is switched off only for native units.
        nativeAdapter.getRequestOptions().reloadEnabled = false;

        // This dispatcher becomes the NativeAdLoader's loaded listener in show().
        nativeAdapter.nativeLoadListener = new DispatchHandler(nativeAdapter, 25);
        nativeAdapter.adListener = new HuaweiAdListener(nativeAdapter, 2);
        nativeAdapter.initializer = initializer;
        nativeAdapter.requestOptionsHelper = optionsHelper;
        HuaweiPlacementData placementData = HuaweiPlacementData.Companion.fromMap(adUnitConfig.extras);
        nativeAdapter.placementData = placementData;
        nativeAdapter.signatureVerifier = new RsaSignatureVerifier();

        return nativeAdapter;
    }

    /**
     * Chooses ExSplashAd when the unit's placement id resolves to EXPRESS_SPLASH, and otherwise
     * HuaweiSplashAdapter, which takes the raw extras and the initializer in its constructor.
     * Neither gets a listener, placement data or verifier assigned here.
     */
    public AdInfo createSplashAdapter(final AdConfig2 config, final AdUnitConfig adUnitConfig, final AdSlotConfig placement,
            final List<AdapterFilter> filters, final AdProcessor onComplete) {

        if (AdPlacement.fromValue(adUnitConfig.placementId) == AdPlacement.EXPRESS_SPLASH) {
            Integer priority = adUnitConfig.priority;
            int finalPriority = priority != null ? priority : placement.height;

            return new ExSplashAd(adUnitConfig.networkName, adUnitConfig.adUnitId,
                    adUnitConfig.enabled, finalPriority, filters,
                    appServices, config, new AdEventTracker(appServices), adUnitConfig.getBidFloorValue());
        }
        Integer priority = adUnitConfig.priority;
        int finalPriority = priority != null ? priority : placement.height;

        return new HuaweiSplashAdapter(adUnitConfig.networkName, adUnitConfig.adUnitId,
                adUnitConfig.enabled, finalPriority, adUnitConfig.extras, filters,
                appServices, config, new AdEventTracker(appServices),
                HuaweiAdsInitializer.getInstance(), adUnitConfig.getBidFloorValue());
    }

    /**
     * Uses a separate load listener and show-status listener instead of HuaweiAdListener. The
     * initializer is stored in adSdk and the request-options helper in the field named
     * eventTracker, while the AdEventTracker goes to the constructor.
     */
    public AdInfo createRewardedAdapter(final AdConfig2 config, final AdUnitConfig adUnitConfig, final AdSlotConfig placement,
            final List<AdapterFilter> filters, final AdProcessor onComplete) {
        final String adNetworkName = adUnitConfig.networkName;
        final Integer priority = adUnitConfig.priority;
        final int finalPriority = priority != null ? priority : placement.height;
        adUnitConfig.rtbPayload.toMap();
        AdEventTracker eventTracker = new AdEventTracker(appServices);
        HuaweiAdsInitializer initializer = HuaweiAdsInitializer.getInstance();
        RequestOptionsHelper optionsHelper = RequestOptionsHelper.getInstance();
        HuaweiRewardedAdapter rewardedAdapter = new HuaweiRewardedAdapter(adNetworkName, adUnitConfig.adUnitId, adUnitConfig.enabled,
                finalPriority, filters,
                appServices, config, eventTracker, adUnitConfig.getBidFloorValue());

        // Both reward listeners hold the adapter, so their callbacks report back to it.
        HuaweiRewardLoadListener adListener = new HuaweiRewardLoadListener(rewardedAdapter);
        rewardedAdapter.loadListener = adListener;
        HuaweiRewardStatusListener rewardStatusListener = new HuaweiRewardStatusListener(rewardedAdapter);
        rewardedAdapter.showListener = rewardStatusListener;

        rewardedAdapter.adSdk = initializer;
        rewardedAdapter.eventTracker = optionsHelper;
        rewardedAdapter.placementData = HuaweiPlacementData.Companion.fromMap(adUnitConfig.extras);

        rewardedAdapter.signatureVerifier = new RsaSignatureVerifier();

        return rewardedAdapter;
    }
}
