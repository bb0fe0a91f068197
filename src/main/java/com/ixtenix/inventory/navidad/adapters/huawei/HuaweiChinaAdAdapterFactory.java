/*
 * Variant of the adapter factory registered as "Huawei". It adds EXPRESS_SPLASH to the supported
 * placements and sends banner units whose placement id is "NATIVE" to a native-banner adapter;
 * every other case uses the parent builders. It keeps its own app services reference for that
 * path, because the parent's field is private.
 */
package com.ixtenix.inventory.navidad.adapters.huawei;

import app.async.AdConfig2;

import androidx.annotation.Keep;

import ads.adapter.AdapterProcessorFactory;
import ads.adapter.AdProcessor;

import ads.navidad.loaders.AppServices;

import adapterfilter.AdapterFilter;

import ad.adapter.callback.AdInfo;

import app.ads.model.AdUnitConfig;
import app.ads.model.AdSlotConfig;

import placement.AdPlacement;

import app.ads.huawei.RequestOptionsHelper;

import app.navidad.events.AdEventTracker;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class HuaweiChinaAdAdapterFactory extends HuaweiAdAdapterFactory {

    private final AppServices appServices;

    public HuaweiChinaAdAdapterFactory(AppServices appServices, final AdapterProcessorFactory filterFactory) {
        super(appServices, filterFactory);
        this.appServices = appServices;
    }

    @Override
    public String getAdNetworkId() {
        return "Huawei";
    }

    @Override
    public Set<AdPlacement> getFactoryImplementations() {
        Set<AdPlacement> placements = super.getFactoryImplementations();
        // The parent builds a new HashSet per call, so adding here changes only this result.
        if (placements != null) {
            placements.add(AdPlacement.EXPRESS_SPLASH);
        }
        return placements;
    }

    @Override
    public AdInfo createBannerAdapter(AdConfig2 config, AdUnitConfig adUnitConfig, AdSlotConfig placement, List<AdapterFilter> filters, AdProcessor onComplete) {
        // The literal is on the left, so a null placement id falls through to the regular banner
        // builder.
        if ("NATIVE".equals(adUnitConfig.placementId)) {
            return createNativeBannerAdapter(config, adUnitConfig, placement, filters, onComplete);
        }
        return super.createBannerAdapter(config, adUnitConfig, placement, filters, onComplete);
    }

    /**
     * Resolves priority, timeout and retries with the same slot fallbacks as the parent's banner
     * builder. Extras, the payload map and the request-options helper go straight into the
     * constructor, and no initializer, listener or verifier is assigned afterwards.
     */
    private AdInfo createNativeBannerAdapter(AdConfig2 config, AdUnitConfig adUnitConfig, AdSlotConfig placement, List<AdapterFilter> filters, AdProcessor onComplete) {
        final String adNetworkName = adUnitConfig.networkName;
        final Integer priority = adUnitConfig.priority;
        final int finalPriority = priority != null ? priority : placement.height;
        final Integer timeout = adUnitConfig.timeoutMs;
        final int finalTimeout = timeout != null ? timeout : placement.minCount;
        final Integer retryAttempts = adUnitConfig.retryLimit;
        final int finalRetryAttempts = retryAttempts != null ? retryAttempts : placement.maxCount;
        final Map<String, Object> payload = adUnitConfig.rtbPayload.toMap();
        AdEventTracker eventTracker = new AdEventTracker(appServices);
        RequestOptionsHelper optionsHelper = RequestOptionsHelper.getInstance();
        HuaweiNativeAdapter2 nativeAdapter = new HuaweiNativeAdapter2(adNetworkName, adUnitConfig.adUnitId, adUnitConfig.enabled,
                finalPriority, finalTimeout, finalRetryAttempts, adUnitConfig.extras, payload, filters,
                appServices, config, eventTracker, optionsHelper, adUnitConfig.getBidFloorValue());

        return nativeAdapter;
    }
}
