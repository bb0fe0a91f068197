/*
 * Builds ad adapter instances from a network's configuration, in one of two modes set by variant.
 * createAdapter reads the ad format ordinal, the network config and the slot defaults. It returns
 * an OfflineAdapter, one of nine RTB adapter classes chosen by format ordinal and AdPlacement, or
 * null when nothing matches. getFactoryImplementations lists the placements each mode handles, and
 * isMatchingFactory uses that list only when variant is 1. The two injected services are shared by
 * every adapter built, while processors, trackers, bridges and renderers are created fresh on each
 * call.
 */
package ads.adapters;

import java.util.LinkedHashSet;

import ad.adapter.callback.AbstractAdAdapter;

import ad.adapter.callback.AdInfo;

import app.async.AdConfig2;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import ads.adapter.AdNetworkFactory;

import ads.adapter.AdProcessor;

import ads.adapter.AdapterProcessorFactory;

import ads.navidad.loaders.AppServices;

import ads.format.AdFormat;

import app.ads.model.AdUnitConfig;

import app.ads.model.AdSlotConfig;

import placement.AdPlacement;

import app.navidad.events.AdEventTracker;

import ad.bid.InventoryClient;

import app.ads.bidding.AdBridge;

import ad.renderer.AdHolder;

import ad.renderer.InterstitialRenderer;

import ads.rtb2.RtbAppOpenAd;

import ads.rtb2.RtbInterstitialAd;

import ads.rtb2.RtbRewardedAd;

import bradevel.RtbBannerAdapter;

import bradevel.RtbInterstitialAdapter;

import bradevel.RtbRewardedAdapter;

import ads.rtb.RtbRendererAdapter;

import ads.rtb.RtbInterstitialRenderer;

import ads.rtb.RtbBannerRenderer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class NavidadAdapterFactory extends AdNetworkFactory {
    // 0 makes this the offline adapter factory, any other value the RTB adapter factory
    public final int variant;
    /**
     * Passed to every adapter and AdEventTracker this factory builds, and in RTB mode also to the
     * AdBridge.
     */
    public final AppServices dependencies;
    /**
     * Asked once per createAdapter call (in RTB mode only when a payload exists) to turn the
     * network config into the processor list given to the adapter.
     */
    public final AdapterProcessorFactory payloadParser;

    /**
     * Returns null rather than throwing whenever the format, network name, payload or ordinal is
     * not a supported case, so callers must handle null.
     */
    @Override
    public final AdInfo createAdapter(AdFormat adFormat, AdConfig2 loaderOptions, AdUnitConfig networkConfig, AdSlotConfig adSlotConfig, AdProcessor adapterContext) {
        switch (variant) {
            case 0:
                {
                    // The processors are built before the format and name checks, so the parser
                    // runs even when this branch returns null.
                    ArrayList createProcessors = this.payloadParser.createProcessors(networkConfig);
                    OfflineAdapter offlineAdapter;
                    // An adapter is built only for format ordinal 0 with exactly this network
                    // name. Calling equals on the literal keeps a null networkName from throwing.
                    if (adFormat.ordinal() != 0 || !"o7offline".equals(networkConfig.networkName)) {
                        offlineAdapter = null;
                    } else {
                        Integer priority = networkConfig.priority;
                        // Each config value overrides a slot default only when it is set: priority
                        // falls back to the slot height, timeoutMs to minCount and retryLimit to
                        // maxCount. For example, priority null with height 3, timeoutMs 5000, and
                        // retryLimit null with maxCount 2 give 3, 5000 and 2.
                        int intValue = priority != null ? priority.intValue() : adSlotConfig.height;
                        Integer timeoutMs = networkConfig.timeoutMs;
                        int intValue2 = timeoutMs != null ? timeoutMs.intValue() : adSlotConfig.minCount;
                        Integer retryLimit = networkConfig.retryLimit;
                        int intValue3 = retryLimit != null ? retryLimit.intValue() : adSlotConfig.maxCount;
                        AppServices appServices = this.dependencies;
                        AdEventTracker eventTracker = new AdEventTracker(appServices);
                        double bidFloorValue = networkConfig.getBidFloorValue();
                        boolean enabled = networkConfig.enabled;
                        String networkName = networkConfig.networkName;
                        String adUnitId = networkConfig.adUnitId;
                        offlineAdapter = new OfflineAdapter(networkName, adUnitId, enabled, intValue, intValue2, intValue3, createProcessors, appServices, loaderOptions, eventTracker, bidFloorValue);
                    }
                    return offlineAdapter;
                }
            default:
                {
                    // In test mode the payload, if present, is marked as allowing data sharing
                    // before any adapter is built. Outside test mode the flag is left untouched.
                    boolean testMode = networkConfig.testMode;
                    if (testMode && networkConfig.getRtbPayload() != null) {
                        networkConfig.getRtbPayload().setDataSharingAllowed(testMode);
                    }
                    RtbAdapterPayload rtbPayload = networkConfig.getRtbPayload();
                    AbstractAdAdapter adapter = null;
                    // Without an RTB payload no adapter is built and null is returned.
                    if (rtbPayload != null) {
                        // The placement picks the adapter family. HB_LOADER and HB_RENDERER each
                        // get their own class, and any other placement falls to the renderer-style
                        // class for that format.
                        AdPlacement adPlacement = AdPlacement.fromId(networkConfig.placementId);
                        com.bumptech.glide.c rtbBidder = new com.bumptech.glide.c(0);
                        // One InventoryClient is shared by the AdHolder and the
                        // InterstitialRenderer. That renderer, together with the AdBridge, goes to
                        // whichever RTB adapter is built.
                        InventoryClient inventoryClient = new InventoryClient(null, null);
                        AdBridge adBridge = new AdBridge(rtbBidder, this.dependencies);
                        AdHolder adHolder = new AdHolder(inventoryClient, loaderOptions);
                        InterstitialRenderer renderer = new InterstitialRenderer(adFormat, inventoryClient, loaderOptions, adHolder);
                        ArrayList createProcessors = this.payloadParser.createProcessors(networkConfig);
                        // Ordinal 0 classes also take timeoutMs and retryLimit, while ordinals 1
                        // and 2 take only priority. Any other ordinal leaves adapter null.
                        int ordinal = adFormat.ordinal();
                        int defaultPriority = adSlotConfig.height;
                        Integer priority = networkConfig.priority;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal == 2) {
                                    // For ordinal 2, HB_LOADER gives RtbRewardedAd, which is the
                                    // only class in this group that also receives the placement.
                                    if (adPlacement == AdPlacement.HB_LOADER) {
                                        int intValue = priority != null ? priority.intValue() : defaultPriority;
                                        AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                        double bidFloorValue = networkConfig.getBidFloorValue();
                                        boolean enabled = networkConfig.enabled;
                                        String networkName = networkConfig.networkName;
                                        String adUnitId = networkConfig.adUnitId;
                                        adapter = new RtbRewardedAd(networkName, adUnitId, enabled, intValue, rtbPayload, createProcessors, this.dependencies, loaderOptions, eventTracker, renderer, adBridge, adPlacement, bidFloorValue);
                                    } else if (adPlacement == AdPlacement.HB_RENDERER) {
                                        int intValue = priority != null ? priority.intValue() : defaultPriority;
                                        AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                        double bidFloorValue = networkConfig.getBidFloorValue();
                                        boolean enabled = networkConfig.enabled;
                                        String networkName = networkConfig.networkName;
                                        String adUnitId = networkConfig.adUnitId;
                                        adapter = new RtbRewardedAdapter(networkName, adUnitId, enabled, intValue, rtbPayload, createProcessors, this.dependencies, loaderOptions, eventTracker, renderer, adBridge, bidFloorValue);
                                    } else {
                                        int intValue = priority != null ? priority.intValue() : defaultPriority;
                                        AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                        double bidFloorValue = networkConfig.getBidFloorValue();
                                        boolean enabled = networkConfig.enabled;
                                        String networkName = networkConfig.networkName;
                                        String adUnitId = networkConfig.adUnitId;
                                        RtbInterstitialRenderer rendererAdapter = new RtbInterstitialRenderer(networkName, adUnitId, enabled, intValue, createProcessors, this.dependencies, loaderOptions, eventTracker, bidFloorValue);
                                        adapter = rendererAdapter;
                                        rendererAdapter.payload = rtbPayload;
                                        rendererAdapter.rtbAdapter = adBridge;
                                        rendererAdapter.renderer = renderer;
                                        rendererAdapter.bidHandler = adPlacement;
                                    }
                                }
                            } else if (adPlacement == AdPlacement.HB_LOADER) {
                                int intValue = priority != null ? priority.intValue() : defaultPriority;
                                AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                double bidFloorValue = networkConfig.getBidFloorValue();
                                boolean enabled = networkConfig.enabled;
                                String networkName = networkConfig.networkName;
                                String adUnitId = networkConfig.adUnitId;
                                adapter = new RtbAppOpenAd(networkName, adUnitId, enabled, intValue, rtbPayload, createProcessors, this.dependencies, loaderOptions, eventTracker, renderer, adBridge, adPlacement, bidFloorValue);
                            } else if (adPlacement == AdPlacement.HB_RENDERER) {
                                int intValue = priority != null ? priority.intValue() : defaultPriority;
                                AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                double bidFloorValue = networkConfig.getBidFloorValue();
                                boolean enabled = networkConfig.enabled;
                                String networkName = networkConfig.networkName;
                                String adUnitId = networkConfig.adUnitId;
                                adapter = new RtbInterstitialAdapter(networkName, adUnitId, enabled, intValue, rtbPayload, createProcessors, this.dependencies, loaderOptions, eventTracker, renderer, adBridge, bidFloorValue);
                            } else {
                                int intValue = priority != null ? priority.intValue() : defaultPriority;
                                AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                double bidFloorValue = networkConfig.getBidFloorValue();
                                boolean enabled = networkConfig.enabled;
                                String networkName = networkConfig.networkName;
                                String adUnitId = networkConfig.adUnitId;
                                RtbRendererAdapter rendererAdapter = new RtbRendererAdapter(networkName, adUnitId, enabled, intValue, createProcessors, this.dependencies, loaderOptions, eventTracker, bidFloorValue);
                                adapter = rendererAdapter;
                                // This class names its bridge and placement fields presenter and
                                // loader instead of rtbAdapter and bidHandler.
                                rendererAdapter.payload = rtbPayload;
                                rendererAdapter.presenter = adBridge;
                                rendererAdapter.renderer = renderer;
                                rendererAdapter.loader = adPlacement;
                            }
                        } else {
                            // Ordinal 0 reads the extra slot defaults once. Each branch then
                            // resolves timeoutMs and retryLimit the same way the offline branch
                            // does.
                            int defaultMaxCount = adSlotConfig.maxCount;
                            int defaultMinCount = adSlotConfig.minCount;
                            Integer retryLimit = networkConfig.retryLimit;
                            Integer timeoutMs = networkConfig.timeoutMs;
                            if (adPlacement == AdPlacement.HB_LOADER) {
                                int intValue = priority != null ? priority.intValue() : defaultPriority;
                                int intValue2 = timeoutMs != null ? timeoutMs.intValue() : defaultMinCount;
                                int intValue3 = retryLimit != null ? retryLimit.intValue() : defaultMaxCount;
                                AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                double bidFloorValue = networkConfig.getBidFloorValue();
                                boolean enabled = networkConfig.enabled;
                                String networkName = networkConfig.networkName;
                                String adUnitId = networkConfig.adUnitId;
                                adapter = new RtbInterstitialAd(networkName, adUnitId, enabled, intValue, intValue2, intValue3, rtbPayload, createProcessors, this.dependencies, loaderOptions, eventTracker, renderer, adBridge, adPlacement, bidFloorValue);
                            } else if (adPlacement == AdPlacement.HB_RENDERER) {
                                int intValue = priority != null ? priority.intValue() : defaultPriority;
                                int intValue2 = timeoutMs != null ? timeoutMs.intValue() : defaultMinCount;
                                int intValue3 = retryLimit != null ? retryLimit.intValue() : defaultMaxCount;
                                AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                double bidFloorValue = networkConfig.getBidFloorValue();
                                boolean enabled = networkConfig.enabled;
                                String networkName = networkConfig.networkName;
                                String adUnitId = networkConfig.adUnitId;
                                adapter = new RtbBannerAdapter(networkName, adUnitId, enabled, intValue, intValue2, intValue3, rtbPayload, createProcessors, this.dependencies, loaderOptions, eventTracker, renderer, adBridge, bidFloorValue);
                            } else {
                                int intValue = priority != null ? priority.intValue() : defaultPriority;
                                int intValue2 = timeoutMs != null ? timeoutMs.intValue() : defaultMinCount;
                                int intValue3 = retryLimit != null ? retryLimit.intValue() : defaultMaxCount;
                                AdEventTracker eventTracker = new AdEventTracker(this.dependencies);
                                double bidFloorValue = networkConfig.getBidFloorValue();
                                boolean enabled = networkConfig.enabled;
                                String networkName = networkConfig.networkName;
                                String adUnitId = networkConfig.adUnitId;
                                RtbBannerRenderer rendererAdapter = new RtbBannerRenderer(networkName, adUnitId, enabled, intValue, intValue2, intValue3, createProcessors, this.dependencies, loaderOptions, eventTracker, bidFloorValue);
                                adapter = rendererAdapter;
                                rendererAdapter.payload = rtbPayload;
                                rendererAdapter.rtbAdapter = adBridge;
                                rendererAdapter.renderer = renderer;
                                rendererAdapter.bidHandler = adPlacement;
                            }
                        }
                        // adapter is null here only for ordinals outside 0 to 2. Every RTB adapter
                        // that is built gets bidPrice as cachedScore and bidCeiling as lastScore.
                        if (adapter != null) {
                            adapter.cachedScore = networkConfig.bidPrice;
                            adapter.lastScore = networkConfig.bidCeiling;
                        }
                    }
                    return adapter;
                }
        }
    }

    /**
     * Offline mode reports a fixed network id and RTB mode returns null.
     */
    @Override
    public final String getAdNetworkId() {
        switch (variant) {
            case 0:
                return "Outfit7";
            default:
                return null;
        }
    }

    /**
     * A new LinkedHashSet is created on every call, so changes to it never reach later calls, and
     * insertion order is kept. Offline mode claims only OFFLINE, while RTB mode claims S2S, HB,
     * HB_LOADER and HB_RENDERER.
     */
    @Override
    public final Set getFactoryImplementations() {
        switch (variant) {
            case 0:
                {
                    LinkedHashSet implementations = new LinkedHashSet();
                    implementations.add(AdPlacement.OFFLINE);
                    return implementations;
                }
            default:
                {
                    LinkedHashSet implementations = new LinkedHashSet();
                    implementations.add(AdPlacement.S2S);
                    implementations.add(AdPlacement.HB);
                    implementations.add(AdPlacement.HB_LOADER);
                    implementations.add(AdPlacement.HB_RENDERER);
                    return implementations;
                }
        }
    }

    @Override
    public boolean isMatchingFactory(String networkId, AdPlacement adPlacement) {
        switch (variant) {
            case 1:
                // Variant 1 matches on placement alone and ignores networkId. The cast works
                // because LinkedHashSet extends HashSet. Variant 0 and every value other than 1
                // defer to the base class.
                return ((HashSet) getFactoryImplementations()).contains(adPlacement);
            default:
                return super.isMatchingFactory(networkId, adPlacement);
        }
    }

    /**
     * variant is fixed at construction, and AdapterFactoryProvider passes 0.
     */
    public NavidadAdapterFactory(AppServices appServices, AdapterProcessorFactory adapterProcessorFactory, int variant) {
        this.variant = variant;
        this.dependencies = appServices;
        this.payloadParser = adapterProcessorFactory;
    }
}
